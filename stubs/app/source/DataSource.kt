// Stands in for an image loader's data source (coil's coil.decode.DataSource, renamed): where a result came from.
package app.source

enum class DataSource { MEMORY_CACHE, MEMORY, DISK, NETWORK }
