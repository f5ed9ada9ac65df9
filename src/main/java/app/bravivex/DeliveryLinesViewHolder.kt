/*
 * Holds the text view of a delivery-lines row in a RecyclerView. The item view must be a
 * FrameLayout, or the cast throws ClassCastException, and the text starts empty until bound.
 */
package app.bravivex

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabetia.drabetia_carr_app.R

class DeliveryLinesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val root: FrameLayout = itemView as FrameLayout
    val deliveryLinesText: TextView

    init {
        deliveryLinesText = root.findViewById(R.id.delivery_lines_text)
        deliveryLinesText.text = ""
    }
}
