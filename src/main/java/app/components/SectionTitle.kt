package app.components

import android.util.TypedValue
import android.widget.TextView
import app.ui.AppUtils
import b0.q_2

/**
 * The title of one section of a sheet, in the medium typeface above the section's image and text.
 */
fun SectionTitle(title: String, composer: q_2, changed: Int) {
    if (composer.currentParent() == null) {
        return
    }
    val view = TextView(composer.getContext())
    view.text = title
    view.typeface = AppUtils.getMediumTypeface()
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    composer.emit(view)
}
