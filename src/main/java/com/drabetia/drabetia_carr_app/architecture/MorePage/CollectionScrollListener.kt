/*
 * Scroll listener that setupRecyclerView installs on the collection recycler. When a drag starts,
 * it broadcasts a keyboard dismissal and clears focus from any focused EditText. When scrolling
 * settles, it broadcasts "scrollStateIdle" and tells the controller's listener whether the list is
 * at its top. Every scroll step passes its vertical delta to the activity's ribbon and to the
 * listener's setOrderCount.
 */
package com.drabetia.drabetia_carr_app.architecture.MorePage

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class CollectionScrollListener(private val controller: CollectionController) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Fires once, when a finger starts dragging the list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            controller.broadcastDismissKeyboard()
            if (MainActivity.getActivity().currentFocus is EditText) {
                MainActivity.getActivity().currentFocus?.clearFocus()
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val localIntent = Intent("scrollStateIdle")
            LocalBroadcastManager.getInstance(MainActivity.getAppContext())
                .sendBroadcast(localIntent)
            // Passes collectionIsAtTop, which is true only when the first row is fully visible.
            controller.listener?.onDragStateChanged(controller.collectionIsAtTop())

        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The ribbon is fetched once for the null check and again for the call.
        if ((MainActivity.getActivity() as MainActivity).getRibbon() != null) {
            (MainActivity.getActivity() as MainActivity).getRibbon().onScroll(dy)
        }
        // dy is the raw pixel delta, positive toward the end of the list. It can be 0, since
        // RecyclerView also reports a scroll after layout.
        controller.listener?.setOrderCount(dy)
    }
}
