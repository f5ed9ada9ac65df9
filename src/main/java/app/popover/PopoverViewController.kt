package app.popover

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.client.PopoverManager
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * The sliding popover sheet: a PopoverManager popover in the main frame, tagged with the
 * popover's name, that shows one PopoverContent at a time. It stays in PopoverQueue until it is
 * dismissed.
 */
class PopoverViewController(
    private var content: PopoverContent,
    animated: Boolean,
    val dismissible: Boolean,
    val popoverName: String,
    val source: String?
) {
    private val manager = PopoverManager()
    private val layout: ConstraintLayout
    private var busy = false

    init {
        manager.createPopover(MainActivity.getActivity().findViewById<ViewGroup>(R.id.main_frame), popoverName)
        layout = PopoverManager.popoverView
        manager.setCurrentPopover(popoverName)
        PopoverQueue.pending.add(this)
        attachContent(content)
        if (animated) {
            manager.slideInPopover()
        }
    }

    /** Puts content in the sheet in place of the one shown, with its title. */
    fun showContent(newContent: PopoverContent, animated: Boolean) {
        AppUtils.detachFromParent(content.scrollView)
        attachContent(newContent)
        if (animated) {
            PopoverManager.fadeView(newContent.scrollView, true)
        }
    }

    private fun attachContent(newContent: PopoverContent) {
        content = newContent
        refreshTitle()
        AppUtils.detachFromParent(newContent.scrollView)
        PopoverManager.addPopoverView(0, layout, newContent.scrollView)
        newContent.onShown()
    }

    fun refreshTitle() {
        layout.findViewById<TextView>(R.id.popover_title)?.apply {
            text = content.getTitle()
            visibility = View.VISIBLE
        }
    }

    /** Row actions wait on the server; Back is held until resetRows. */
    fun markBusy() {
        busy = true
    }

    fun resetRows() {
        busy = false
        content.onLayoutChanged()
    }

    fun refreshLayout() {
        content.onLayoutChanged()
    }

    fun onBackPressed() {
        if (!busy) {
            content.onBackPressed()
        }
    }

    fun dismiss(animated: Boolean, dismissLocation: String) {
        PopoverQueue.pending.remove(this)
        manager.dismissPopover(popoverName, animated)
        content.onDismissed()
    }
}
