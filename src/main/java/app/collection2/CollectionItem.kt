package app.collection2

import androidx.recyclerview.widget.RecyclerView
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController

/**
 * A card row of the More page and Lists RecyclerViews (saved-order, placed-order, product and
 * order-line cards). SavedOrderAdapter binds it into a CollectionRowViewHolder and routes the
 * holder's six touch slots to it: row tap to onRowSelected, long press to isEnabled, the ripple
 * button to bind(), and the hidden leftmost, left and right buttons to activate, refresh and
 * reset. SwipeActionCallback shows the hidden buttons for which isExpandable, isSelectable and
 * hasItemsFlag answer true.
 */
interface CollectionItem : OrderListActions {
    fun bind(viewHolder: RecyclerView.ViewHolder)

    fun setCollectionController(collectionController: CollectionController)

    /** Handed to the last row once binding nears the end of the list: load what follows it. */
    fun autoScroll(collectionController: CollectionController)

    fun setPosition(position: Int?): Int?

    fun onRowSelected()

    /** The long press; true consumes it. */
    fun isEnabled(): Boolean

    fun bind()

    fun activate() {}

    fun refresh()

    fun reset()

    fun expand()

    fun onDetach()

    fun isExpandable(): Boolean

    fun isSelectable(): Boolean

    fun hasItemsFlag(): Boolean

    fun isExpanded(): Boolean

    override fun onAdapterChanged(h: RecyclerView.ViewHolder) {
        bind(h)
    }

    override fun adjustPosition(index: Int?): Int? = setPosition(index)

    override fun onRefresh() {}

    /** A row tap reaches every row as onClear (a header row runs its action). */
    override fun onClear() = onRowSelected()
}
