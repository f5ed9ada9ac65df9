/*
 * Touch listener that opens the related-products screen with the owner cell's items, cast to
 * NarrowToBroadItem, once the finger lifts (ACTION_UP).
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells

import android.view.MotionEvent
import android.view.View
import app.search.NarrowToBroadData
import app.search.NarrowToBroadItem
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class ReleaseTouchListener(
    private val owner: FindRelatedCell
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean  {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                (MainActivity.getActivity() as MainActivity).openRelatedProducts(NarrowToBroadData(FindRelatedCell.getItems(owner) as List<NarrowToBroadItem>))
            }
        }
        // Returning true marks every event as consumed, including down and move, so the view never
        // handles them itself.
        return true
    }
}
