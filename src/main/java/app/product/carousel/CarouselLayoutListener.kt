/*
 * Runs once after the cell's next global layout: if AppUtils.isViewNearlyVisible accepts the
 * cell's recycler view, clipping is switched off through it, then the listener unregisters itself.
 */
package app.product.carousel

import android.view.ViewTreeObserver
import app.ui.AppUtils

class CarouselLayoutListener(private val view:ProductCarouselCell) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (AppUtils.isViewNearlyVisible(ProductCarouselCell.getRecyclerView(view))) {
            AppUtils.setClipRecursively(ProductCarouselCell.getRecyclerView(view), false)
        }

        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
