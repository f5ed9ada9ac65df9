package app.components

import android.widget.ProgressBar
import b0.q_2

/**
 * A spinning progress indicator, shown only while loading is true; otherwise nothing is drawn.
 */
fun LoadingIndicator(loading: Boolean, composer: q_2, changed: Int) {
    if (!loading || composer.currentParent() == null) {
        return
    }
    val view = ProgressBar(composer.getContext())
    view.isIndeterminate = true
    composer.emit(view)
}
