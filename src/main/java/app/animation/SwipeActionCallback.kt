/*
 * Drives swipe-to-reveal on collection rows for an ItemTouchHelper: a swiped row's inner rowLayout
 * slides left while up to three hidden buttons behind it scale and shift into view. Each draw
 * frame flows from onChildDraw through clampSwipeOffset. clampSwipeOffset pins the offset between
 * 0 and the total button width and sets the holder's swipe flags. applySwipeOffset then looks up
 * the row's CollectionItem in collectionController to choose which buttons show and to size them.
 * The holder carries state across frames and gestures (swipeOffset, isReversing, isSwipeLocked,
 * isSwipeEnabledFlag), and clearView resets only the per-gesture part, so the next gesture can
 * start from an open row. When a swipe ends on a fully open row, bindButtonClicks attaches
 * handlers that slide the row closed again.
 */
package app.animation

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.client.PreferenceStore
import app.client.SortOption
import app.collection2.CollectionItem
import app.collection2.CollectionRowViewHolder
import app.collection2.PlacedOrderTile
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.Views.HorizontalCarouselView
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.Views.NonstretchRippleButton
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.Views.VerticalCarouselView
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController
import kotlin.concurrent.thread

/**
 * collectionController supplies the RecyclerView used for every position lookup and the
 * rowControllers list indexed by layout position; its isPendingRefresh is cleared on every draw
 * frame.
 */
class SwipeActionCallback(private val collectionController: CollectionController) : ItemTouchHelper.Callback() {

    /**
     * Set from outside; onSwiped notifies this view's adapter only when it is non-null. Position
     * lookups use collectionController.recyclerView instead.
     */
    var recyclerView: RecyclerView? = null
    /**
     * The holder most recently passed to clearView; convertToAbsoluteDirection checks it to hold
     * back new gestures while that row is still reversing.
     */
    private var swipedHolder: CollectionRowViewHolder? = null
    /**
     * Gap added after each shown button in getButtonsWidth, 15dp in pixels.
     */
    private val buttonSpacing: Float = AppUtils.dpToPx(15f).toFloat()
    /**
     * Negative (-12dp in pixels); slideRow multiplies it by minus the open fraction, so the
     * buttons shift right by up to 12dp. Example: -36 px at density 3 gives an 18 px shift at half
     * open.
     */
    private val revealOffset: Int = AppUtils.dpToPx(-12f)
    var moreController: CollectionController? = null

    /**
     * Only collection rows can move. Their ancestors stop clipping up to the RecyclerView, so the
     * sliding layout and the hidden buttons can draw outside their bounds, and they allow a swipe
     * left or right and a drag up. Any other holder gets 0, so ItemTouchHelper never selects it,
     * and the horizontal stack view's gestures are switched back on.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder is CollectionRowViewHolder) {
            setParentsClipping(viewHolder.itemView, false)
            makeMovementFlags(ItemTouchHelper.UP, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        } else {
            HorizontalStackView.gesturesEnabled = true
            0
        }
    }

    override fun convertToAbsoluteDirection(direction: Int, layoutDirection: Int): Int {
        // While the last released row is reversing, no direction is reported, so ItemTouchHelper
        // allows neither swipe nor drag until it settles. A row that has left the list (a card
        // unsaved from its only list) settles no more, and holds nothing back.
        return if (swipedHolder?.isReversing == true && swipedHolder?.itemView?.isAttachedToWindow == true) {
            0
        } else {
            super.convertToAbsoluteDirection(direction, layoutDirection)
        }
    }

    /**
     * Drags never reorder rows; returning false leaves the adapter untouched even though UP is
     * allowed as a drag direction.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    /**
     * The threshold is half the total button width as a fraction of the screen width, and its
     * complement while reversing from an open row. Example: 300 px of buttons on a 1080 px screen
     * gives 150/1080 ≈ 0.14 to complete a swipe, or about 0.86 while reversing. Non-row holders
     * get 0.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return if (viewHolder is CollectionRowViewHolder) {
            val w = getButtonsWidth(viewHolder)
            if (viewHolder.isReversing) {
                1 - ((w / 2) / AppUtils.getScreenWidth())
            } else {
                ((w / 2) / AppUtils.getScreenWidth())
            }
        } else 0f
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Runs on every frame of a swipe or its settle animation, so the count rises once per
        // frame, not once per gesture.
        PreferenceStore.teachTips.incrementCount(SortOption.ORDER_HISTORY)
        collectionController.isPendingRefresh = false

        if (viewHolder is CollectionRowViewHolder) {
            val buttonsWidth = getButtonsWidth(viewHolder)
            var shiftedDx = dX

            // This runs on the first frame of a gesture on a row left fully open by the last
            // clamp. The offset is chosen so that dX + swipeOffset equals -buttonsWidth, and the
            // row continues from its open position. Example: with 300 px of buttons, a first dX of
            // -5 gives swipeOffset -295 and a combined -300. Locking below stops later frames from
            // recomputing it until clearView.
            if (viewHolder.isSwipeEnabledFlag && !viewHolder.isSwipeLocked) {
                viewHolder.swipeOffset = -dX - buttonsWidth
                viewHolder.isReversing = true
            } else if (!viewHolder.isSwipeLocked) {
                viewHolder.isReversing = false
            }

            viewHolder.isSwipeLocked = true

            // The clamped offset, not the raw dX, is both drawn and used to drive the buttons.
            shiftedDx = clampSwipeOffset(dX + viewHolder.swipeOffset, viewHolder, buttonsWidth)

            applySwipeOffset(viewHolder, shiftedDx, buttonsWidth)

            val rowLayout = viewHolder.rowLayout
            // Only rowLayout is translated, so the hidden buttons in the same itemView stay in
            // place underneath.
            getDefaultUIUtil().onDraw(c, recyclerView, rowLayout, shiftedDx, dY, actionState, isCurrentlyActive)
            // Forward sliding stays enabled until the row is fully open; applySwipeOffset reads
            // this on the next frame, because it runs before this update.
            viewHolder.isForwardEnabled = shiftedDx > -buttonsWidth
        }
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The unchecked cast relies on getMovementFlags returning 0 for other holders, so only
        // collection rows are ever drawn here.
        val rowLayout = (viewHolder as CollectionRowViewHolder).rowLayout
        getDefaultUIUtil().onDrawOver(c, recyclerView, rowLayout, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Ends a gesture. Unlocking and zeroing swipeOffset let the next onChildDraw recompute them,
     * while isSwipeEnabledFlag and isReversing are kept so that computation knows whether the row
     * was left open.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as CollectionRowViewHolder
        holder.isSwipeLocked = false
        holder.swipeOffset = 0f
        val rowLayout = holder.rowLayout
        getDefaultUIUtil().clearView(rowLayout)
        // Remembered for convertToAbsoluteDirection.
        swipedHolder = holder
    }

    /**
     * ItemTouchHelper passes null when the selection ends. Only a non-null selection is forwarded,
     * and to rowLayout rather than itemView, to match onChildDraw.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null) {
            val rowLayout = (viewHolder as CollectionRowViewHolder).rowLayout
            getDefaultUIUtil().onSelected(rowLayout)
        }
    }

    /**
     * The flags read here were set by clampSwipeOffset on the last drawn frame. isSwipeable is
     * checked first; a swipe that only ends fully open binds the button handlers instead.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
        val holder = viewHolder as CollectionRowViewHolder
        if (holder.isSwipeable) {
            // Swiped past the buttons: let the adapter rebind the row
            recyclerView?.adapter?.notifyItemChanged(holder.adapterPosition)
        } else if (holder.isSwipeEnabledFlag) {
            bindButtonClicks(holder)
        }
    }

    /**
     * Public so that other code can reposition a row's buttons. It does nothing when the holder
     * has no valid layout position (such as -1 while detached) or its row controller is not a
     * CollectionItem. A null buttonsWidth is measured here.
     */
    fun applySwipeOffset(holder: CollectionRowViewHolder, dX: Float, buttonsWidth: Float?) {
        val position = collectionController.recyclerView.getChildLayoutPosition(holder.itemView)
        if (collectionController.rowControllers.isNotEmpty() &&
            position >= 0 &&
            position < collectionController.rowControllers.size &&
            collectionController.rowControllers[position] is CollectionItem
        ) {
            val item = collectionController.rowControllers[position] as CollectionItem
            updateButtonVisibility(holder, dX, item)

            if (holder.isForwardEnabled) {
                if (buttonsWidth == null) {
                    val buttonsWidth2 = getButtonsWidth(holder)
                    slideRow(holder, dX, buttonsWidth2)
                } else {
                    slideRow(holder, dX, buttonsWidth)
                }
            }
        }
    }

    /**
     * Walks from v up through its ancestors, turning clipChildren and clipToPadding on or off on
     * each ViewGroup. It stops after the view whose parent is the RecyclerView, at a view with no
     * parent, or at a carousel view, which it leaves untouched along with everything above it. b
     * must be non-null whenever a ViewGroup is reached, because of the !!.
     */
    fun setParentsClipping(v: View, b: Boolean?) {
        v.parent?.let {
            if (v is VerticalCarouselView || v is HorizontalCarouselView) {
                return
            }
            if (v is ViewGroup) {
                v.setClipChildren(b!!)
                (v as ViewGroup).setClipToPadding(b)
            }
            if (v.parent !is RecyclerView) {
                setParentsClipping(v.parent as View, b)
            }
        }
    }

    // Scales the hidden buttons from 80% up to full size as the row opens
    private fun slideRow(holder: CollectionRowViewHolder, dX: Float, buttonsWidth: Float) {
        // dX arrives clamped to between -buttonsWidth and 0, so the fraction runs from 0 (closed)
        // to 1 (fully open). At half open (dX -150 of 300) the scale is 0.9.
        val translation = 0 - dX
        val fraction = translation / buttonsWidth
        val scaleDown = (fraction * 0.2 + 0.8).toFloat()
        applyButtonTransform(holder, scaleDown, -fraction)
    }

    /**
     * Adds up each hidden button that has a positive layout width and whose item capability is on,
     * counting its width plus buttonSpacing. Returns 0 when the row cannot be matched to a
     * CollectionItem. Example: two 100 px buttons with 45 px spacing give 290. Each hidden view is
     * read as a RippleButton.
     */
    private fun getButtonsWidth(holder: CollectionRowViewHolder): Float {
        var totalWidth = 0f
        val position = collectionController.recyclerView.getChildLayoutPosition(holder.itemView)

        if (collectionController.rowControllers.isNotEmpty() &&
            position >= 0 &&
            position < collectionController.rowControllers.size &&
            collectionController.rowControllers[position] is CollectionItem
        ) {
            val item = collectionController.rowControllers[position] as CollectionItem
            val leftmostWidth = (holder.leftmostHiddenView as RippleButton?)?.layoutWidth?.toInt() ?: 0
            val leftWidth = (holder.leftHiddenView as RippleButton?)?.layoutWidth?.toInt() ?: 0
            val rightWidth = (holder.rightHiddenView as RippleButton?)?.layoutWidth?.toInt() ?: 0

            if (leftmostWidth > 0 && item.isExpandable()) {
                totalWidth += leftmostWidth + buttonSpacing
            }
            if (leftWidth > 0 && item.isSelectable()) {
                totalWidth += leftWidth + buttonSpacing
            }
            if (rightWidth > 0 && item.hasItemsFlag()) {
                totalWidth += rightWidth + buttonSpacing
            }
        }
        return totalWidth
    }

    /**
     * Called from updateButtonVisibility on every frame where the row is off its rest position, so
     * the refresh can run many times per gesture.
     */
    private fun prepareCollection(tile: PlacedOrderTile) {
        if (!tile.canCopy()) {
            tile.refreshDocuments()
        }
    }

    /**
     * Runs once a swipe ends on a fully open row. Each of the three slots is matched by type,
     * testing the stretch and non-stretch types before plain RippleButton, so if either extends
     * RippleButton it still gets its own handler. Checkable buttons are unchecked first, and
     * buttonsWidth is measured now and captured by the ripple handlers.
     */
    private fun bindButtonClicks(holder: CollectionRowViewHolder) {
        val buttonsWidth = getButtonsWidth(holder)

        if (holder.leftmostHiddenView is RippleStretchButton) {
            val button = holder.leftmostHiddenView as RippleStretchButton
            button.checkbox?.setChecked(false)
            button.setCollapseRunnable { finishFirstStretch(holder, this@SwipeActionCallback) }
        } else if (holder.leftmostHiddenView is NonstretchRippleButton) {
            val button = holder.leftmostHiddenView as NonstretchRippleButton
            button.checkbox?.setChecked(false)
            button.setCollapseRunnable { finishFirstNonstretch(holder, this@SwipeActionCallback) }
        } else if (holder.leftmostHiddenView is RippleButton) {
            val button = holder.leftmostHiddenView as RippleButton
            button.setPostRippleClickRunnable { finishFirstRipple(this@SwipeActionCallback, holder, buttonsWidth) }
        }

        if (holder.leftHiddenView is RippleStretchButton) {
            val button = holder.leftHiddenView as RippleStretchButton
            button.checkbox?.setChecked(false)
            button.setCollapseRunnable { finishSecondStretch(holder, this@SwipeActionCallback) }
        } else if (holder.leftHiddenView is NonstretchRippleButton) {
            val button = holder.leftHiddenView as NonstretchRippleButton
            button.checkbox?.setChecked(false)
            button.setCollapseRunnable { finishSecondNonstretch(holder, this@SwipeActionCallback) }
        } else if (holder.leftHiddenView is RippleButton) {
            val button = holder.leftHiddenView as RippleButton
            button.setPostRippleClickRunnable { finishSecondRipple(this@SwipeActionCallback, holder, buttonsWidth) }
        }

        if (holder.rightHiddenView is RippleStretchButton) {
            val button = holder.rightHiddenView as RippleStretchButton
            button.checkbox?.setChecked(false)
            button.setCollapseRunnable { finishThirdStretch(holder, this@SwipeActionCallback) }
        } else if (holder.rightHiddenView is NonstretchRippleButton) {
            val button = holder.rightHiddenView as NonstretchRippleButton
            button.checkbox?.setChecked(false)
            button.setCollapseRunnable { finishThirdNonstretch(holder, this@SwipeActionCallback) }
        } else if (holder.rightHiddenView is RippleButton) {
            val button = holder.rightHiddenView as RippleButton
            button.setPostRippleClickRunnable { finishThirdRipple(this@SwipeActionCallback, holder, buttonsWidth) }
        }
    }

    // Keeps the row between closed and fully revealed, and flags swipes that go past either end
    private fun clampSwipeOffset(dX: Float, holder: CollectionRowViewHolder, buttonsWidth: Float): Float {
        // Cleared on every frame and set only while the row is within 10dp of fully open, so it
        // always reflects the latest frame.
        var clamped = dX
        holder.isSwipeEnabledFlag = false

        // Example: 300 px of buttons at density 3 puts the snap point at -270. A dX of -280 clamps
        // to -300 and sets the flag; a dX of 20 clamps to 0.
        if (dX <= -buttonsWidth + AppUtils.dpToPx(10f)) {
            clamped = -buttonsWidth
            holder.isSwipeEnabledFlag = true
        } else if (dX > 0) {
            clamped = 0f
        }

        // Uses the raw dX from before clamping. A row is swipeable when a fresh gesture goes right
        // of closed, or when a reversing gesture goes further left than fully open.
        if ((dX > 0 && !holder.isReversing) || (dX < -buttonsWidth && holder.isReversing)) {
            HorizontalStackView.gesturesEnabled = true
            holder.isSwipeable = true
        } else {
            holder.isSwipeable = false
        }
        return clamped
    }

    /**
     * Hides every button at rest and shows them once the row moves. The capability checks at the
     * end run in both cases and take precedence: a non-expandable item never shows the leftmost
     * button, an item without items never shows the right one, and a selectable item's left button
     * is made visible even at rest.
     */
    private fun updateButtonVisibility(holder: CollectionRowViewHolder, dX: Float, item: CollectionItem) {
        if (collectionController.rowControllers.size > 0) {
            if (dX == 0f) {
                holder.leftmostHiddenView?.visibility = View.GONE
                holder.leftHiddenView?.visibility = View.GONE
                holder.rightHiddenView?.visibility = View.GONE
            } else {
                holder.leftmostHiddenView?.visibility = View.VISIBLE
                if (item.isSelectable()) {
                    holder.leftHiddenView?.visibility = View.VISIBLE
                }
                holder.rightHiddenView?.visibility = View.VISIBLE

                if (item is PlacedOrderTile) {
                    prepareCollection(item)
                }
            }

            if (!item.isExpandable()) {
                holder.leftmostHiddenView?.visibility = View.GONE
            }
            if (item.isSelectable()) {
                holder.leftHiddenView?.visibility = View.VISIBLE
            }
            if (!item.hasItemsFlag()) {
                holder.rightHiddenView?.visibility = View.GONE
            }
        }
    }

    /**
     * All three buttons get one shared scale and one shared shift, so they move as a group.
     */
    private fun applyButtonTransform(holder: CollectionRowViewHolder, scale: Float, fraction: Float) {
        holder.rightHiddenView?.scaleX = scale
        holder.rightHiddenView?.scaleY = scale
        holder.rightHiddenView?.translationX = (revealOffset * fraction).toFloat()
        holder.leftHiddenView?.scaleX = scale
        holder.leftHiddenView?.scaleY = scale
        holder.leftHiddenView?.translationX = (revealOffset * fraction).toFloat()
        holder.leftmostHiddenView?.scaleX = scale
        holder.leftmostHiddenView?.scaleY = scale
        holder.leftmostHiddenView?.translationX = (revealOffset * fraction).toFloat()
    }

    /**
     * The stretch and non-stretch handlers reset their button before sliding the row closed; the
     * ripple handlers close the row first.
     */
    private fun finishFirstStretch(holder: CollectionRowViewHolder, swipeCallback: SwipeActionCallback) {
        (holder.leftmostHiddenView as RippleStretchButton).resetButton()
        swipeCallback.resetRowPosition(holder)
    }

    private fun finishFirstNonstretch(holder: CollectionRowViewHolder, swipeCallback: SwipeActionCallback) {
        (holder.leftmostHiddenView as NonstretchRippleButton).resetButton()
        swipeCallback.resetRowPosition(holder)
    }

    /**
     * Closes the row and clears the press state, then calls a ViewHolderSlideTask's runDelayed on
     * a new background thread rather than the calling thread.
     */
    private fun finishFirstRipple(swipeCallback: SwipeActionCallback, holder: CollectionRowViewHolder, buttonsWidth: Float) {
        swipeCallback.resetRowPosition(holder)
        (holder.leftmostHiddenView as RippleButton).resetPressState()
        thread { ViewHolderSlideTask(swipeCallback, holder, buttonsWidth).runDelayed() }
    }

    private fun finishSecondStretch(holder: CollectionRowViewHolder, swipeCallback: SwipeActionCallback) {
        (holder.leftHiddenView as RippleStretchButton).resetButton()
        swipeCallback.resetRowPosition(holder)
    }

    private fun finishSecondNonstretch(holder: CollectionRowViewHolder, swipeCallback: SwipeActionCallback) {
        (holder.leftHiddenView as NonstretchRippleButton).resetButton()
        swipeCallback.resetRowPosition(holder)
    }

    /**
     * Same order as finishFirstRipple, but starts a ViewHolderResetTask on the new thread.
     */
    private fun finishSecondRipple(swipeCallback: SwipeActionCallback, holder: CollectionRowViewHolder, buttonsWidth: Float) {
        swipeCallback.resetRowPosition(holder)
        (holder.leftHiddenView as RippleButton).resetPressState()
        thread { ViewHolderResetTask(swipeCallback, holder, buttonsWidth).runDelayed() }
    }

    private fun finishThirdStretch(holder: CollectionRowViewHolder, swipeCallback: SwipeActionCallback) {
        (holder.rightHiddenView as RippleStretchButton).resetButton()
        swipeCallback.resetRowPosition(holder)
    }

    private fun finishThirdNonstretch(holder: CollectionRowViewHolder, swipeCallback: SwipeActionCallback) {
        (holder.rightHiddenView as NonstretchRippleButton).resetButton()
        swipeCallback.resetRowPosition(holder)
    }

    /**
     * Same order as finishFirstRipple, but starts a ViewHolderBounceTask on the new thread.
     */
    private fun finishThirdRipple(swipeCallback: SwipeActionCallback, holder: CollectionRowViewHolder, buttonsWidth: Float) {
        swipeCallback.resetRowPosition(holder)
        (holder.rightHiddenView as RippleButton).resetPressState()
        thread { ViewHolderBounceTask(swipeCallback, holder, buttonsWidth).runDelayed() }
    }

    /**
     * Animates only rowLayout back to 0 over 500 ms, then starts DelayedTouchTask's runDelayed on
     * a new thread. The holder's swipe flags are left unchanged here.
     */
    private fun resetRowPosition(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as CollectionRowViewHolder
        holder.rowLayout?.animate()?.translationX(0f)?.setDuration(500L)
        thread { DelayedTouchTask(this).runDelayed() }
    }
}
