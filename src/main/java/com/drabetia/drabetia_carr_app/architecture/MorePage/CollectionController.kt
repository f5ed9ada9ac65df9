/*
 * Drives a RecyclerView of OrderListActions rows shown in a one-column grid. The init block finds
 * the recycler in the container and keeps the caller's list itself, not a copy. It wraps that list
 * in a SavedOrderAdapter and builds an ItemTouchHelper around a SwipeActionCallback.
 * setupRecyclerView must run afterwards to attach the layout manager, adapter, listeners and drag
 * helper. Row removals change the list first, then notify the adapter on the UI thread and post
 * follow-up runnables. Bulk changes go through resetState. The static blockScroll flag and
 * morePageFacade are shared by every instance.
 */
package com.drabetia.drabetia_carr_app.architecture.MorePage

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.animation.SwipeActionCallback
import app.client.MorePageView
import app.collection2.CollectionItem
import app.collection2.MorePageFacade
import app.collection2.OrderListActions
import app.collection2.PopoverHost
import app.collection2.RippleActionListener
import app.collection2.SavedOrderAdapter
import app.collection2.SavedOrderRow
import app.collection2.VerticalSpacingDecoration
import app.collections3.CollectionCardPresenter
import app.ui.AppUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class CollectionController(
    inputInterfaceRowControllerList: ArrayList<OrderListActions>,
    containerView: ConstraintLayout,
    val listener: PopoverHost?
) {

    companion object {
        /**
         * Static entry point so other classes can hit-test a touch against a layout through this
         * controller's isPointInside.
         */
        @JvmStatic
        fun isTouchInsideLayout(
            controller: CollectionController,
            event: MotionEvent?,
            layout: RelativeLayout?,
            location: IntArray,
            horizontalHitSlop: Int,
            verticalHitSlop: Int
        ): Boolean = controller.isPointInside(
            event, layout, location, horizontalHitSlop, verticalHitSlop
        )

        @JvmStatic
        fun waitAndRelayout(controller: CollectionController) {
            val waitForAnimationsToFinishRunnable = Runnable {
                waitAndRelayout(controller)
            }
            val animationFinishedListener = RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
                controller.recyclerView.post(waitForAnimationsToFinishRunnable)
            }

            if (controller.recyclerView.isAnimating()) {
                controller.recyclerView.itemAnimator?.isRunning(animationFinishedListener)
            } else {
                controller.notifyPanelHidden()
            }
        }

        private fun resizeRecycler(controller: CollectionController) {
            // Pins the recycler to its current pixel height instead of letting it wrap its
            // content. The new params are built fresh, so they carry nothing over from the old
            // ones.
            val recyclerHeight = controller.recyclerView.getHeight()
            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                recyclerHeight
            )
            controller.recyclerView.layoutParams = layoutParams
        }

        private fun resizeRecyclerToContent(controller: CollectionController) {
            // Returns the recycler to wrapping its content, again with freshly built params.
            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            controller.recyclerView.layoutParams = layoutParams
        }

        /**
         * Hops to the UI thread and removes the row the deferred way, without a range-change
         * notification.
         */
        private fun removeRowAsync(controller: CollectionController, removedRowPosition: Int) {
            MainActivity.getActivity().runOnUiThread {
                removeRowDeferred(controller, removedRowPosition, controller)
            }
        }

        /**
         * Hops to the UI thread and removes the row at once, also rebinding the rows that follow
         * it.
         */
        private fun removeRowOnUi(controller: CollectionController, removedRowPosition: Int) {
            MainActivity.getActivity().runOnUiThread {
                removeRowNow(controller, removedRowPosition, controller)
            }
        }

        private fun removeRowDeferred(
            controller: CollectionController,
            removedRowPosition: Int,
            callback: CollectionController
        ) {
            // The list shrinks before the adapter is notified, so the adapter already sees the new
            // size. A position outside the list throws from removeAt.
            controller.rowControllers.removeAt(removedRowPosition)
            controller.adapter.notifyItemRemoved(removedRowPosition)
            // Posting queues FirstTaskRunnable on the recycler's handler, so it runs after the
            // current UI task ends.
            val postUpdateRunnable = FirstTaskRunnable(callback)
            controller.recyclerView.post(postUpdateRunnable)
        }

        private fun removeRowNow(
            controller: CollectionController,
            removedRowPosition: Int,
            callback: CollectionController
        ) {
            controller.rowControllers.removeAt(removedRowPosition)
            controller.adapter.notifyItemRemoved(removedRowPosition)
            // The range after the removed row is passed on. Removing index 2 of 5 leaves 4 rows,
            // so notifyItemRangeChanged gets (2, 4).
            controller.adapter.notifyItemRangeChanged(
                removedRowPosition,
                controller.rowControllers.size
            )
            // SecondTaskRunnable is posted the same way, after the removal and range notifications
            // have been queued.
            val snackbarContainer = SecondTaskRunnable(callback)
            controller.recyclerView.post(snackbarContainer)
        }

        @JvmField
        val morePageFacade = MorePageFacade(null)

        /**
         * This companion-level flag is shared across instances, and Java reads it as
         * isBlockScroll(). setupRecyclerView, clearRowControllers and resetState reset it to
         * false.
         */
        @JvmStatic
        @get:JvmName("isBlockScroll")
        var blockScroll: Boolean = false
    }


    var touchHelper: CollectionCardPresenter? = null
    lateinit var recyclerView: RecyclerView
        private set
    lateinit var rowControllers: ArrayList<OrderListActions>
        private set
    lateinit var layoutCallback: SwipeActionCallback
        private set
    private lateinit var adapter: SavedOrderAdapter
    private lateinit var dragHelper: ItemTouchHelper
    /**
     * Becomes true only at the end of setupRecyclerView.
     */
    var isInitialized = false
        private set
    /**
     * The init block overwrites the declared 0 with -1. refreshPendingPosition passes the current
     * value to the adapter.
     */
    var pendingPosition: Int = 0
    /**
     * Within this class it is only ever set to true, by markEmptyState or by replacing the rows
     * with an empty list.
     */
    var emptyState = false
    var animatorCallbacks: SavedOrderRow? = null
    var isPendingRefresh: Boolean = false
    var scrollDistance: Int = 0
    var isDragging = false
    var panelCallback: RippleActionListener? = null

    /**
     * Called by waitAndRelayout once the recycler has no running animations.
     */
    private fun notifyPanelHidden() {
        panelCallback?.onSecondaryAction()
    }

    fun broadcastDismissKeyboard() {
        // A local broadcast, so only receivers in this app registered for "dismissKeyboard" get
        // it.
        val intent = Intent("dismissKeyboard")
        LocalBroadcastManager.getInstance(MainActivity.getActivity().applicationContext)
            .sendBroadcast(intent)
    }

    fun setPlaceholder(value: Boolean) {
    }

    /**
     * Compares raw screen coordinates with location, taken as the layout's screen x and y, widened
     * by the slops, with strict bounds on every side. For example, location (100, 200), size
     * 300x50 and slops 10 and 5 accept x in (90, 410) and y in (195, 255). A null event tests
     * point (0, 0). A null layout has zero size, leaving only the slop box around location.
     */
    private fun isPointInside(
        event: MotionEvent?,
        layout: RelativeLayout?,
        location: IntArray,
        horizontalHitSlop: Int,
        verticalHitSlop: Int
    ): Boolean {
        val touchX = event?.rawX ?: 0f
        val touchY = event?.rawY ?: 0f
        val width = layout?.getWidth() ?: 0
        val height = layout?.getHeight() ?: 0

        val isInsideRegionX = touchX > location[0] - horizontalHitSlop
        val isWithinRight = touchX < location[0] + width + horizontalHitSlop
        val isInsideRegionY = touchY > location[1] - verticalHitSlop
        val isWithinBottom = touchY < location[1] + height + verticalHitSlop

        return isInsideRegionX && isWithinRight && isInsideRegionY && isWithinBottom
    }

    fun markEmptyState() {
        emptyState = true
    }

    fun setupRecyclerView() {
        blockScroll = false
        val gridLayoutManager = GridLayoutManager(MainActivity.getAppContext(), 1)
        recyclerView.setLayoutManager(gridLayoutManager)
        attachScrollListener()
        recyclerView.setAdapter(adapter)
        // The swipe callback needs the recycler and this controller before the drag helper is
        // attached below.
        layoutCallback.recyclerView = recyclerView
        layoutCallback.moreController = this
        recyclerView.setEdgeEffectFactory(YellowEdgeEffectFactory())
        recyclerView.setVisibility(View.VISIBLE)

        // Replaces any touch listener already set on the recycler.
        recyclerView.setOnTouchListener(RippleTouchListener(this))

        // Attached last, after the adapter and the callback's fields are in place. isInitialized
        // then marks the setup as done.
        dragHelper.attachToRecyclerView(recyclerView)
        isInitialized = true
    }

    /**
     * Keeps re-posting itself while the recycler animates, through relayoutAfterAnimation and
     * postAfterAnimations. When the recycler is idle it does nothing, so the chain just ends and,
     * unlike waitAndRelayout, fires no callback.
     */
    private fun relayoutWhenIdle(controller: CollectionController) {
        val postAnimationRunnable = Runnable {
            relayoutAfterAnimation(controller)
        }
        val idleListener = RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
            postAfterAnimations(controller, postAnimationRunnable)
        }
        if (controller.recyclerView.isAnimating()) {
            controller.recyclerView.itemAnimator?.isRunning(idleListener)
        }
    }

    private fun relayoutAfterAnimation(controller: CollectionController) {
        relayoutWhenIdle(controller)
    }

    private fun postAfterAnimations(
        controller: CollectionController,
        waitForAnimationsToFinishRunnable: Runnable
    ) {
        controller.recyclerView.post(waitForAnimationsToFinishRunnable)
    }

    /**
     * The resize runs only while the current page is a MorePageView. runOnUiThread runs at once on
     * the UI thread and queues in order from other threads, so the height is pinned before the
     * deferred removal runs.
     */
    fun removeRowAndRelayout(removedRowPosition: Int) {
        if ((MainActivity.getActivity() as MainActivity).getCurrentPage() is MorePageView) {
            MainActivity.getActivity().runOnUiThread {
                resizeRecycler(this@CollectionController)
            }
        }
        removeRowAsync(this@CollectionController, removedRowPosition)
    }

    /**
     * Same ordering as removeRowAndRelayout, but the recycler goes back to wrapping its content
     * and the row is removed with a range refresh.
     */
    fun removeRowAt(removedRowPosition: Int) {
        if ((MainActivity.getActivity() as MainActivity).getCurrentPage() is MorePageView) {
            MainActivity.getActivity().runOnUiThread {
                resizeRecyclerToContent(this@CollectionController)
            }
        }
        removeRowOnUi(this@CollectionController, removedRowPosition)
    }

    fun refreshPendingPosition() {
        adapter.refreshPosition(pendingPosition)
    }

    /**
     * Clearing also empties the caller's list, since it is the same object, and then refreshes the
     * whole adapter.
     */
    fun clearRowControllers() {
        this.rowControllers.clear()
        resetState()
        blockScroll = false
    }

    init {
        // If the id is missing or is not a RecyclerView, the cast throws during construction.
        recyclerView = containerView.findViewById<View>(R.id.collection_recycler_view) as RecyclerView
        // This is the caller's list itself, so later changes on either side are visible to both.
        rowControllers = inputInterfaceRowControllerList
        // The callback gets this controller before the adapter exists, and the ItemTouchHelper
        // below needs the callback.
        layoutCallback = SwipeActionCallback(this)
        adapter = SavedOrderAdapter(rowControllers, this)
        dragHelper = ItemTouchHelper(layoutCallback)
        // -1 means no pending position until a caller sets one.
        pendingPosition = -1
    }

    fun setSpacing(top: Int?, bottom: Int?) {
        // With nulls the defaults are 10 dp on top and 0 at the bottom. Each call adds another
        // decoration, and RecyclerView sums the offsets of all of them.
        val defaultTop = top ?: AppUtils.dpToPx(10f)
        val defaultBottom = bottom ?: 0
        recyclerView.addItemDecoration(VerticalSpacingDecoration(defaultTop, defaultBottom))
    }

    fun applyBottomPadding() {
        val screenHeight = AppUtils.getScreenHeight()
        recyclerView.setPadding(
            recyclerView.getPaddingLeft(),
            recyclerView.getPaddingTop(),
            recyclerView.getPaddingRight(),
            (screenHeight * 0.07).toInt()
        )
    }

    fun appendRowControllers(listOfIRowControllers: ArrayList<OrderListActions>) {
        // Appends and then refreshes everything instead of notifying only the inserted range.
        rowControllers.addAll(listOfIRowControllers)
        resetState()
    }

    fun replaceRowControllers(listOfIRowControllers: ArrayList<OrderListActions>) {
        // An empty replacement marks the empty state and switches the recycler to wrap its content
        // before the list changes.
        if (listOfIRowControllers.isEmpty()) {
            emptyState = true
            val gridLayoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            recyclerView?.setLayoutParams(gridLayoutParams)
        }
        // The adapter is refreshed once while the list is empty and again after the new rows are
        // in.
        rowControllers.clear()
        resetState()
        rowControllers.addAll(listOfIRowControllers)
        resetState()
    }

    private fun attachScrollListener() {
        recyclerView.addOnScrollListener(CollectionScrollListener(this))
    }

    fun relayoutStatic() {
        relayoutWhenIdle(this)
    }

    fun resetState() {
        // Rebinds every row with no per-item change information.
        adapter.notifyDataSetChanged()
        // Any bulk change to the rows re-arms the adapter's near-end handoff and clears blockScroll.
        adapter.setEditMode(false)
        blockScroll = false
    }

    fun collectionIsAtTop(): Boolean {
        // Returns false before a GridLayoutManager is set, when the first row is only partly
        // visible, and when the list is empty, because the finder then returns -1.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return false
        return layoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

    fun expandFirstCollapsible() {
        // Expands only the first CollectionItem that is still collapsed. Rows of other types are
        // skipped, and nothing happens if every CollectionItem is already expanded.
        val listOfIRowControllers = rowControllers

        for (iRowControllers in listOfIRowControllers) {
            if (iRowControllers is CollectionItem) {
                val rowController: CollectionItem = iRowControllers
                if (!rowController.isExpanded()) {
                    rowController.expand()
                    break
                }
            }
        }
    }

    /**
     * Counterpart of notifyPanelHidden, firing panelCallback's primary action.
     */
    fun notifyPanelShown() {
        panelCallback?.onPrimaryAction()
    }
}
