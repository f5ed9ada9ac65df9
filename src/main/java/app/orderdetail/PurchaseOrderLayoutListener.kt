package app.orderdetail

import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Global layout listener that removes the old blurred overlay and, while the
 * PO header edit view is visible, re-applies the blur and keyboard.
 */
class PurchaseOrderLayoutListener internal constructor(
    private val owner: PurchaseOrderEditView
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Runs once. It unregisters itself before doing anything, then removes any overlay tagged
     * "blurred layout" from the parent.
     */
    override fun onGlobalLayout() {
        owner.parentView?.let { parent ->
            parent.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
        }

        (owner.parentView as ViewGroup).removeView(
            owner.parentView?.findViewWithTag("blurred layout")
        )

        // 0 is View.VISIBLE. The overlay and keyboard are rebuilt only if editing is still in
        // progress.
        val isEditViewVisible = owner.headerEditView?.visibility == 0

        if (isEditViewVisible) {
            owner.headerEditView?.viewTreeObserver?.addOnGlobalLayoutListener(
                GlobalLayoutRemover(owner)
            )
            owner.showBlurLayout()
            owner.focusAndShowKeyboard()
        }
    }
}
