package app.components

import android.util.TypedValue
import android.widget.TextView
import b0.q_2

/**
 * The body text of one section of a sheet, below its title and image.
 */
fun SectionDescription(description: String, composer: q_2, changed: Int) {
    if (composer.currentParent() == null) {
        return
    }
    val view = TextView(composer.getContext())
    view.text = description
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    composer.emit(view)
}
