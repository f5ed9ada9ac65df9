package app.components

import android.view.View
import android.view.ViewGroup
import b0.q_2

/**
 * An empty gap of the given height in dp, as wide as its parent. Bit 1 of defaults means no height
 * was given, which gives the default gap of 10 dp.
 */
fun VerticalSpacer(height: Double, composer: q_2, changed: Int, defaults: Int) {
    if (composer.currentParent() == null) {
        return
    }
    val heightDp = if (defaults and 1 != 0) 10.0 else height
    val density = composer.getContext().resources.displayMetrics.density
    val view = View(composer.getContext())
    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightDp * density).toInt())
    composer.emit(view)
}
