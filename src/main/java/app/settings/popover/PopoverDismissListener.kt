/*
 * Touch listener that detaches the given view from its parent and cancels the delivery estimates
 * request.
 */
package app.settings.popover

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.network.ServerRequests

class PopoverDismissListener(private val parentView: ViewGroup?): View.OnTouchListener {
    override fun onTouch(v: View?, ev: MotionEvent?): Boolean {
        // remove the view from its parent
        if(parentView?.parent != null){
            (parentView?.parent as ViewGroup).removeView(parentView)
            ServerRequests.cancelRequest(ServerRequests.getDeliveryEstimatesId())
        }

        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false
    }

}
