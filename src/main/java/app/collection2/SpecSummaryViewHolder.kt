/*
 * Inflates the spec summary layout into the item view and sends every click on it to the callback
 * with whatever position is stored at that moment; callers set selectedPosition after binding.
 */
package app.collection2

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * The `ViewHolder` for the spec summary card.
 * Inflates the summary layout and forwards clicks on it to [onForwardClick]
 * together with [selectedPosition].
 */
class SpecSummaryViewHolder(itemView: CollectionConstraintLayout, private val onForwardClick: (Int) -> Any?) : RecyclerView.ViewHolder(itemView) {

    /**
     * Because a root is passed, inflate attaches the layout to itemView and returns itemView
     * itself, so the click listener covers the whole item.
     */
    private val overallView = MainActivity.getCurrentActivity().layoutInflater.inflate(
        R.layout.product_collection_spec_summary,
       itemView
    ) as ConstraintLayout

    private val cardLayout:ConstraintLayout = overallView.findViewById(R.id.spec_summary_card)
    private val imageLayout:ConstraintLayout = overallView.findViewById(R.id.spec_summary_image)
    private val titleView:TextView = overallView.findViewById(R.id.spec_summary_title)

    /**
     * Stays -1 until set, so a click before binding reports -1.
     */
    var selectedPosition:Int = -1

    init
    {
        setupClickListener()
    }

   private fun setupClickListener()
   {
        // selectedPosition is read when the click happens, and the callback's return value is
        // ignored.
        overallView.setOnClickListener {   onForwardClick(selectedPosition)}
          }
}
