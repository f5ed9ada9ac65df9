package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.network.ServerRequests

// Removes the view from its parent on touch and cancels the pending request.
class RemoveOnTouchListener(private val panel: ViewGroup?) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val parent = panel?.parent
        // Once the view is removed its parent is null, so later touches do nothing.
        if (parent != null) {
            (parent as ViewGroup).removeView(panel)
            ServerRequests.cancelRequest(ServerRequests.deliveryEstimatesId)
        }
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false
    }
}
