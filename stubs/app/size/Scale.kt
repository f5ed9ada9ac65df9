// Stands in for an image loader's scale (coil's coil.size.Scale, renamed): fit a drawable inside its bounds, or fill them.
package app.size

enum class Scale { FILL, FIT }
