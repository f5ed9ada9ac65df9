/*
 * Supplies a RecyclerView with product cards. The count is set from outside, the item data comes
 * from the listener, and collection data optionally comes from itemSource. Every position shares
 * one view type taken from the card type. Binding sends a card's click to the listener after
 * starting its touch transition, and sends the kabob button's click to removing that position's
 * collection from itemSource. releaseHolder reverses the transition, and attachTouchListener keeps
 * parent views from intercepting touches on a given view.
 */
package app.product.carousel

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.collections2.CollectionLookup
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class ProductCarouselAdapter(
    private var itemCount: Int,
    private val listener: CarouselListener,
    private val compact: Boolean,
    private val viewHolderType: CardType,
    private val itemSource: CollectionLookup? = null

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every holder made by onCreateViewHolder is appended here.
     */
    private val viewHolders: MutableList<ProductSummaryViewHolder> =
        ArrayList()

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Only stores the new count; the RecyclerView is not notified by this call.
     */
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    /**
     * Every position reports the same type, so any holder can be reused for any position.
     */
    override fun getItemViewType(position: Int): Int {
        return viewHolderType.ordinal
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ProductSummaryViewHolder) {
            // Cleared first because a recycled holder still shows its previous item; if getItem
            // returns null, the holder stays blank.
            viewHolder.clear()
            listener.getItem(position)?.let {
                viewHolder.bind(
                    it,
                    itemSource?.getCollection(position)
                )
            }

            // The listeners are set again on each bind so that the position they capture matches
            // the item now shown.
            viewHolder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
                handleItemClick(viewHolder, this, position, v);
            })
            viewHolder.kabobButton?.setOnClickListener(View.OnClickListener { v->
                handleRemoveClick(this, position, v);
            })
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: ProductSummaryViewHolder? = null
        when (viewHolderType) {
            // SURFACED_PRODUCTS creates no holder, so this case reaches the exception below.
            CardType.SURFACED_PRODUCTS -> {}
            else -> {
                val inflater = View.inflate(MainActivity.getAppContext(), R.layout.image_and_title_horizontal_scrolling_carousel_card, null)
                    viewHolder = ProductSummaryViewHolder(inflater as ConstraintLayout, compact)
                // Category cards center their title text.
                if (viewHolderType == CardType.PRODUCT_COLLECTION_CATEGORIES)
                    viewHolder.titleView?.setGravity(Gravity.CENTER)
            }
        }
        // Surfaced products have no holder of their own here
        if (viewHolder == null) throw UninitializedPropertyAccessException("viewHolder")
        viewHolders.add(viewHolder)
        return viewHolder
    }

    /**
     * The transition starts before the listener is told of the click; releaseHolder is the call
     * that reverses it.
     */
    private fun handleItemClick(holder: RecyclerView.ViewHolder, owner: ProductCarouselAdapter, position: Int, v: View?) {
        (holder as ProductSummaryViewHolder).startTouchTransition()
        owner.listener.onItemClick(position, holder.itemView)
    }

    private fun handleRemoveClick(owner: ProductCarouselAdapter, position: Int, v: View?) {
             owner.itemSource?.removeCollection(position)
    }

    fun releaseHolder(holder: RecyclerView.ViewHolder?) {
        if(holder!=null && holder is ProductSummaryViewHolder)
            holder.reverseTouchTransition()
    }

    fun attachTouchListener(view: View)
    {
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run.
        view.setOnTouchListener { v: View?, event: MotionEvent? ->
            onTouch(view, v, event)
                false
        };

    }

    private fun onTouch(view: View, v: View?, event: MotionEvent?) {
        // HorizontalStackView.gesturesEnabled is accessed through the class, so setting it affects
        // every place that reads it, not only this carousel.
        HorizontalStackView.gesturesEnabled = false;

        // Asks every ancestor not to intercept this gesture, so a scrolling parent cannot take the
        // touch away from the view.
        view.parent.requestDisallowInterceptTouchEvent(true)
    }
}
