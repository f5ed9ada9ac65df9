/*
 * Feeds a RecyclerView of order-list rows, choosing a holder type from each row's class and
 * binding swipeable card rows through CollectionItem. The row list and the CollectionController
 * are shared with the holders through action objects built on this adapter and through the
 * companion accessors. Card binding first clears swipe state left from a recycled view, then lets
 * the row bind itself, then applies controller-driven effects. These are: showing hidden buttons
 * on the first interactive row during a pending refresh, hiding and reposting rows while dragging
 * on the More page, and a one-time handoff to the last row near the list end. With 30 or more
 * rows, a progress row follows the data.
 */
package app.collection2

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.client.MorePageView
import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import app.collections3.CollectionCardPresenter
import app.collections3.CollectionProductCardHolder
import app.collections3.ViewHolderBinder
import app.orderdetail.OrderDetailLinePresenter
import app.orderdetail.OrderDetailLineViewHolder

class SavedOrderAdapter(inputInterfaceRowControllerList: List<OrderListActions>, private val collectionController: CollectionController) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Makes the near-end handoff in bindCardHolder happen once; it only fires again after
     * setEditMode(false), which the controller calls on every bulk change to the rows.
     */
    private var autoScrollDone = false

    /**
     * Refers to the list passed to the constructor; nothing in this adapter reassigns it.
     */
    private var rows = inputInterfaceRowControllerList

    /**
     * Index of the first CollectionItem row, found in onCreateViewHolder; stays -1 until one
     * exists, and only the card bound at this position shows its hidden buttons during a pending
     * refresh.
     */
    private var activeIndex = -1

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; each must
     * stay distinct.
     */
    private var rowViewType = 1
    private var savedOrderViewType = 2
    private var formViewType = 3
    private var loadingViewType = 4
    private var headerViewType = 5
    private var footerViewType = 6
    private var promoViewType = 7

    /**
     * Callbacks handed to every row holder, each built with this adapter.
     */
    private val selectItemAction = SelectItemAction(this)
    private val itemEnabledAction: (Int) -> Any? = ItemEnabledAction(this)
    private val bindItemAction = BindItemAction(this)
    private val activateItemAction = ActivateItemAction(this)
    private val refreshItemAction = RefreshItemAction(this)
    private val resetItemAction = ResetItemAction(this)

    /**
     * Passing true also blocks the near-end handoff, since it sets the same flag.
     */
    fun setEditMode(value: Boolean) {
        autoScrollDone = value
    }

    // From 30 rows on, one extra position is reserved for the loading row
    override fun getItemCount(): Int {
        var result = rows.size
        // Example: 29 rows give 29 items; 30 rows give 31, with position 30 being the loading row.
        if (result in 0..29) {
            result = rows.size
        } else {
            result += 1
        }
        return result
    }

    override fun getItemViewType(index: Int): Int {
        // The position just past the data exists only with 30 or more rows and maps to the loading
        // type; checking it first keeps rows[index] in bounds.
        val isFooter = index == rows.size
        return when (isFooter) {
            true -> loadingViewType
            false -> {
                // The first matching branch wins if a row implements more than one of these types,
                // and unmatched rows fall back to the plain row type.
                when (rows[index]) {
                    is SavedOrderRow -> savedOrderViewType
                    is CollectionCardPresenter -> formViewType
                    is ViewHolderBinder -> headerViewType
                    is OrderDetailLinePresenter -> promoViewType
                    else -> rowViewType
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CollectionRowViewHolder -> {
                bindCardHolder(holder, position)
            }

            is CollectionHolder -> {
                // The type is checked on the controller's list while the call goes to this
                // adapter's rows at the same position, so both lists must stay aligned.
                val actions = collectionController.rowControllers[position]
                if (actions is ViewHolderBinder) {
                    val item = rows[position]
                    holder.position = position
                    item.onAdapterChanged(holder)
                }
            }

            is SpecSummaryViewHolder -> {
                holder.selectedPosition = position
                collectionController.rowControllers[position]
            }

            is ProgressViewHolder -> {
                // In the empty state the spinner is hidden, so the extra loading row stays blank.
                if (collectionController.emptyState) {
                    holder.getProgressBar()?.visibility = View.GONE
                } else {
                    holder.getProgressBar()?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun bindCardHolder(holder: CollectionRowViewHolder, position: Int) {
        holder.rowPosition = position

        // Holders are reused, so swipe state and all three hidden views are reset before the row
        // binds; otherwise a recycled card could keep a previous row's offset or buttons.
        holder.isReversing = false
        holder.isSwipeLocked = false
        holder.isSwipeEnabledFlag = false
        holder.swipeOffset = 0f

        holder.leftHiddenView?.visibility = View.GONE
        holder.rightHiddenView?.visibility = View.GONE
        holder.leftmostHiddenView?.visibility = View.GONE

        holder.isSwipeable = true
        holder.stretchButton?.resetButton()

        // Every row reaching a CollectionRowViewHolder must be a CollectionItem; the cast throws
        // otherwise.
        val actions = rows[position]
        (actions as CollectionItem).bind(holder)

        // Position and controller are set on the row after it binds, on every bind.
        actions.setPosition(position)
        actions.setCollectionController(collectionController)

        // Example: 50 rows give 51 items and a threshold of 21, so binding position 21 or later
        // triggers the handoff; with fewer than 30 rows the threshold is negative and the handoff
        // never fires.
        val threshold = itemCount - 30

        // While a refresh is pending, only the row at activeIndex gets its hidden buttons shown
        // and a swipe animation.
        if (collectionController.isPendingRefresh && position == activeIndex) {
            holder.leftHiddenView?.visibility = View.VISIBLE
            holder.rightHiddenView?.visibility = View.VISIBLE
            holder.leftmostHiddenView?.visibility = View.VISIBLE
            bindHiddenCard(holder)
        }

        // Throws if the current activity is not a MainActivity.
        val topActivity = (MainActivity.getCurrentActivity() as MainActivity).getCurrentPage()

        if (topActivity is MorePageView && collectionController.isDragging) {
            fadeOutHolder(holder)
        }

        // Once binding comes within 30 positions of the end, hand the controller to the last row one time
        if (rows.size > 2 && !autoScrollDone && position >= threshold && threshold > 0 &&
            !collectionController.emptyState && rows.last() is CollectionItem
            ) {
            (rows.last() as CollectionItem).autoScroll(collectionController)
            autoScrollDone = true
        }
    }

    private fun bindHiddenCard(holder: CollectionRowViewHolder) {
        // Counts each reveal on the controller before the swipe animation starts.
        collectionController.scrollDistance = collectionController.scrollDistance + 1
        holder.animateSwipe(
            collectionController,
            collectionController.layoutCallback
        )
    }

    private fun findFirstInteractiveRow() {
        val size = rows.size
        if (size > 0) {
            // If no row is a CollectionItem, activeIndex keeps its previous value instead of being
            // reset.
            val index = rows.indexOfFirst {
                item -> item is CollectionItem
            }
            if (index >= 0) {
                activeIndex = index
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Built from the application context rather than the parent, with full width and content
        // height.
        val itemView = CollectionConstraintLayout(MainActivity.getAppContext())
        itemView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Runs on every holder creation, so activeIndex follows the rows current at that moment.
        findFirstInteractiveRow()
        return when (viewType) {
            loadingViewType -> ProgressViewHolder(itemView)
            headerViewType -> CollectionHolder(itemView, selectItemAction)
            footerViewType -> SpecSummaryViewHolder(itemView, selectItemAction)
            // Only the form type gets activateItemAction; saved, promo and plain rows get a no-op
            // in that slot.
            savedOrderViewType -> CollectionRowViewHolder(
                SavedOrderCardHolder(itemView),
                selectItemAction,
                itemEnabledAction,
                bindItemAction,
                NoopIndexAction1.INSTANCE,
                refreshItemAction,
                resetItemAction
            )
            formViewType -> CollectionRowViewHolder(
                CollectionProductCardHolder(itemView),
                selectItemAction,
                itemEnabledAction,
                bindItemAction,
                activateItemAction,
                refreshItemAction,
                resetItemAction
            )
            promoViewType -> CollectionRowViewHolder(
                OrderDetailLineViewHolder(itemView),
                selectItemAction,
                itemEnabledAction,
                bindItemAction,
                NoopIndexAction2.INSTANCE,
                refreshItemAction,
                resetItemAction
            )
            else -> CollectionRowViewHolder(
                PlacedOrderViewHolder(itemView),
                selectItemAction,
                itemEnabledAction,
                bindItemAction,
                NoopIndexAction3.INSTANCE,
                refreshItemAction,
                resetItemAction
            )
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is CollectionRowViewHolder -> {
                // Clears swipe state as the view leaves the screen; the right and leftmost hidden
                // views and the stretch button are reset on the next bind instead.
                holder.isReversing = false
                holder.isSwipeLocked = false
                holder.isSwipeEnabledFlag = false
                holder.swipeOffset = 0f
                holder.leftHiddenView?.visibility = View.GONE
                holder.isSwipeable = true
            }
        }
    }

    private fun fadeOutHolder(holder: RecyclerView.ViewHolder) {
        // Hidden at once; the runnable is posted to the RecyclerView so it runs after the current
        // bind and layout rather than inside it.
        holder.itemView.visibility = View.INVISIBLE
        val runnable = SlideInRunnable(holder, this)
        collectionController.recyclerView.post(runnable)
    }

    fun refreshPosition(position: Int) {
        // Out-of-range positions are ignored and leave pendingPosition untouched.
        if (position >= 0 && position < rows.size) {
            rows[position].onRefresh()
            collectionController.pendingPosition = -1
        }
    }

    companion object {
        /**
         * Static accessors expose the private rows and controller to Java code.
         */
        @JvmStatic
        fun getRows(adapter: SavedOrderAdapter): List<OrderListActions> = adapter.rows

        @JvmStatic
        fun getCollectionController(adapter: SavedOrderAdapter): CollectionController = adapter.collectionController
    }
}
