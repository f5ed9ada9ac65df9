package app.popover

import android.widget.ScrollView

/**
 * What a PopoverViewController shows: a scrolling view under a title, with the actions the
 * sheet and the Back key ask of it.
 */
interface PopoverContent {
    val scrollView: ScrollView

    fun getTitle(): String

    /** Back while this content is shown: go to the previous content or close the popover. */
    fun onBackPressed()

    /** The screen or the content's rows changed size. */
    fun onLayoutChanged()

    fun dismiss(animated: Boolean, dismissLocation: String)

    fun onShown() {}

    fun onDismissed() {}
}
