/*
 * Drives drag-to-reorder and left swipes on a BraviVexPanel's order-line list through
 * ItemTouchHelper. Pickup setup runs the first time long-press drag is queried while no drag is
 * active: it hides the hint, blocks panel touches, and asks the adapter which card sits under the
 * last touch to get the start index. It then pads the list and logs the pickup. onMove moves items
 * in the adapter and onChildDraw shrinks the padding as the card travels. The drop goes to a
 * DeferredDropTask on a new thread, which reads and writes this object's state through the static
 * accessors. A swipe clears enabled and then starts a DelayedDragEnabler on its own thread.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvents;
import app.client.PreferenceStore;
import app.client.SortOption;
import app.client.TapFeedback;
import app.client.TapFeedbackKt;
import app.bravivex.OrderLineCard;
import app.bravivex.OrderLineViewHolder;
import app.bravivex.BraviVexAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.order2.OrderLineItem2;

public final class LineDragCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Gates both drag and swipe directions; it is cleared when a card is swiped and set again only
     * through setEnabled.
     */
    private boolean enabled;
    /**
     * Adapter index of the picked-up line, parsed from the adapter's answer at pickup; -1 when
     * unknown or after flushReorder.
     */
    private int startIndex;
    /**
     * Drop index, written only from outside through setEndIndex; -1 when unset.
     */
    private int endIndex;
    /**
     * Set when the helper goes idle during a drag; other tasks read it through isReleased.
     */
    private boolean released;
    /**
     * True from pickup until resetDragState; guards the one-time pickup setup, the padding shrink
     * in onChildDraw and the fixed-speed edge scroll.
     */
    private boolean dragging;
    private boolean animating;
    /**
     * When true, pickup skips the analytics; onMove clears it on every move.
     */
    private boolean suppressLog;
    // The dropped lines' joined values, as the drop sent them to the controller
    private String draggedIds;


    final NonReusingItemAnimator animator;
    final BraviVexPanel panel;
    LineDragCallback(BraviVexPanel braviVexPanel, NonReusingItemAnimator animator, int dragDirections) {
        // 4 is ItemTouchHelper.LEFT, so only left swipes are allowed; the caller chooses the drag
        // directions.
        super(dragDirections, 4);
        this.panel = braviVexPanel;
        this.animator = animator;
        this.enabled = true;
        // Both indices start at -1, meaning no drag has been recorded yet.
        this.startIndex = -1;
        this.endIndex = -1;
    }

    // Accessors used by the deferred drop and drag tasks
    public static final void callSuperClearView(LineDragCallback callback, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Lets the drop task run the default view reset later, because clearView here only
        // schedules that task.
        callback.superClearView(recyclerView, viewHolder);
    }

    public static final boolean isDragging(LineDragCallback callback) {
        return callback.dragging;
    }

    public static final boolean isReleased(LineDragCallback callback) {
        return callback.released;
    }

    public static final void restorePadding(LineDragCallback callback) {
        callback.resetPadding();
    }

    public static final void flushReorder(LineDragCallback callback) {
        // Logs the resequence event with the recorded indices, then clears both back to -1.
        callback.resetIndices();
    }

    public static final void setEnabled(LineDragCallback callback, boolean enabled) {
        callback.enabled = enabled;
    }

    public static final void setDragging(LineDragCallback callback, boolean dragging) {
        callback.dragging = dragging;
    }

    public static final void setReleased(LineDragCallback callback, boolean released) {
        callback.released = released;
    }

    public static final void setEndIndex(LineDragCallback callback, int endIndex) {
        callback.endIndex = endIndex;
    }

    public static final void applyRenumbering(LineDragCallback callback, String lineNumbers) {
        callback.renumberLines(lineNumbers);
    }

    /**
     * The drop is done: the padding goes and dragging is cleared, so the next pickup runs its
     * one-time setup again.
     */
    public static final void resetDragState(LineDragCallback callback) {
        callback.resetPadding();
        callback.dragging = false;
    }

    public static final void setDraggedIds(LineDragCallback callback, String draggedIds) {
        callback.draggedIds = draggedIds;
    }

    // Pads the list so the picked-up line keeps room near the top or the bottom
    private void applyDragPadding(int y) {
        int unused = 0;
        int[] parentLocation = new int[]{unused, unused};
        RecyclerView listView = BraviVexPanel.getRecyclerView(this.panel);
        if (listView != null) {
            listView.getLocationOnScreen(parentLocation);
        }
        // Touch y relative to the list's top on screen; for example, a list top at 200 and a touch
        // at 500 give a top padding of 300.
        int paddingTop = y - parentLocation[1];
        RecyclerView recyclerView = BraviVexPanel.getRecyclerView(this.panel);
        int totalScrollHeight = recyclerView == null ? unused : recyclerView.computeVerticalScrollRange();
        RecyclerView recyclerView1 = BraviVexPanel.getRecyclerView(this.panel);
        double remainingScrollHeight = totalScrollHeight - (recyclerView1 == null ? unused : recyclerView1.computeVerticalScrollOffset());
        RecyclerView listView1 = BraviVexPanel.getRecyclerView(this.panel);
        // Near the bottom when less than one and a half list heights of content remain below the
        // current scroll; for example, range 3000, offset 2500 and height 1000 give 500 < 1500.
        boolean isNearBottom = remainingScrollHeight < (double)(listView1 == null ? unused : listView1.getMeasuredHeight()) * 1.5;
        int paddingBottom = unused;
        if (isNearBottom) {
            int extraSpace = parentLocation[1];
            RecyclerView listView2 = BraviVexPanel.getRecyclerView(this.panel);
            int totalHeight = extraSpace + (listView2 == null ? unused : listView2.getMeasuredHeight());
            // Space from the touch to the list's bottom edge; with the numbers above, 200 + 1000 -
            // 500 = 700.
            paddingBottom = totalHeight - y;
        }
        RecyclerView recyclerView2 = BraviVexPanel.getRecyclerView(this.panel);
        if (recyclerView2 != null) {
            // Lets items draw inside the padding, so the added room scrolls with the content
            // rather than showing as a clipped band.
            recyclerView2.setClipToPadding(false);
        }
        // Only one side is padded: the bottom when near the end, otherwise the top. A touch
        // exactly on the bottom edge gives 0 and falls back to top padding.
        if (paddingBottom == 0) {
            RecyclerView listView2 = BraviVexPanel.getRecyclerView(this.panel);
            if (listView2 != null) {
                listView2.setPadding(unused, paddingTop, unused, unused);
            }
        } else {
            RecyclerView listView2 = BraviVexPanel.getRecyclerView(this.panel);
            if (listView2 != null) {
                listView2.setPadding(unused, unused, unused, paddingBottom);
            }
        }
    }

    private void resetPadding() {
        int unused = 0;
        RecyclerView listView = BraviVexPanel.getRecyclerView(this.panel);
        if (listView != null) {
            listView.setPadding(unused, unused, unused, unused);
        }
        RecyclerView recyclerView = BraviVexPanel.getRecyclerView(this.panel);
        if (recyclerView != null) {
            // Restores default clipping, undoing what applyDragPadding changed.
            recyclerView.setClipToPadding(true);
        }
    }

    private void logReorder(String orderName) {
        // The order name passed in is the start-index string from pickup, which can be null.
        AnalyticsEvents.collapseOrder(panel.hasResequenceEligibleLines(), orderName,"order line");
        AnalyticsEvents.longPress("order line");
    }

    private void resetIndices() {
        Map<String,String> segmentation=new LinkedHashMap<>();

                // Logged with the end index first and the start index second; either may still be
                // -1.
                AnalyticsEvents.resequenceOrderLine(this.endIndex,this.startIndex);

        this.endIndex = -1;
        this.startIndex = -1;
    }


    private final void renumberLines(String lineNumbers) {
        int maxLineNumber = -1;
        // Any empty or non-numeric entry, including an empty input string, makes Integer.parseInt
        // throw NumberFormatException.
        List listA= kotlin.text.StringsKt.split(lineNumbers, new String[]{","}, false, 0);
        for (String aListA :(List<String>) listA) {
            maxLineNumber = Integer.parseInt(aListA) > maxLineNumber ? Integer.parseInt(aListA) : maxLineNumber;
        }
        // For input "3,5,4" the highest is 5, so numbering starts at 6.
        int lineNumberx = maxLineNumber + 1;

        // Once the numbers stop rising, every line is renumbered after the highest one
        int previousLineNumber = -1;
        // For "3,5,4": 3 and 5 rise, 4 does not, so the panel's lines get 6, 7, 8 and so on. For a
        // strictly rising list such as "1,2,3", nothing changes.
        for (String aListA : (List<String>) kotlin.text.StringsKt.split(lineNumbers, new String[]{","}, false, 0)) {
            int currLineNumber = Integer.parseInt(aListA);
            if(currLineNumber > previousLineNumber){
                previousLineNumber = currLineNumber;
                continue;
            }

            for (OrderLineItem2 lineItem : (List<OrderLineItem2>)panel.getBraviVex().getLineItems().getOrderLines()) {
                // Each order line's quantity is set in list order, one higher than the previous
                // line.
                lineItem.setQuantity(String.valueOf(lineNumberx++));
            }
            break;
        }
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!(viewHolder instanceof OrderLineViewHolder)) {
            return;
        }
        // Stops both drag and swipe on every line until setEnabled turns them back on.
        this.enabled = false;
        BraviVexPanel braviVexPanel = this.panel;
        Object object = viewHolder;
        OrderLineViewHolder orderLineViewHolder = (OrderLineViewHolder)object;
        OrderLineCard orderLineCard = orderLineViewHolder.getHelper();
        String purchaseOrderText = orderLineCard != null ? orderLineCard.getPartNumber() : null;
        if (purchaseOrderText != null) {
        } else {
            // A card with no helper or no part number sets an empty text.
            purchaseOrderText = "";
        }
        braviVexPanel.setPurchaseOrderText(purchaseOrderText);
        ItemTouchHelper touchHelper = this.panel.getTouchHelper();
        if (touchHelper != null) {
            // Detaching and reattaching starts the helper over with fresh gesture state for the
            // swiped card.
            touchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper touchHelper1 = this.panel.getTouchHelper();
        if (touchHelper1 != null) {
            touchHelper1.attachToRecyclerView(BraviVexPanel.getRecyclerView(this.panel));
        }
        RecyclerView recyclerView = BraviVexPanel.getRecyclerView(this.panel);
        if (recyclerView != null) {
            // Keeps the swiped row on screen before its card is told to dismiss.
            recyclerView.scrollToPosition(orderLineViewHolder.getAdapterPosition());
        }
        orderLineCard = orderLineViewHolder.getHelper();
        if (orderLineCard != null) {
            orderLineCard.onSwipeDismiss();
        }
        // Runs on a new non-daemon thread; enabled is not touched again here.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new DelayedDragEnabler(this));
    }

    @Override
    public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is offered only for order lines, while this callback and the panel's gestures are
        // enabled and the panel has lines eligible for resequencing.
        if (viewHolder instanceof OrderLineViewHolder && enabled &&  BraviVexPanel.isGestureEnabled(panel) && panel.hasResequenceEligibleLines()) {
            return super.getDragDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe is offered only when the grid has a single column, besides the same enabled checks
        // as drag.
        if (viewHolder instanceof OrderLineViewHolder && BraviVexPanel.getLineLayoutManager(panel).getSpanCount()==1 && enabled && BraviVexPanel.isGestureEnabled(panel)) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getAnimating() {
        return this.animating;
    }

    public final boolean getSuppressLog() {
        return this.suppressLog;
    }

    public final void setAnimating(boolean value) {
        this.animating = value;
    }

    public final void setSuppressLog(boolean value) {
        this.suppressLog = value;
    }


    // Called when an item has been dropped
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Clears animating right away; the rest of the drop, including the default view reset,
        // runs on the task's thread.
        this.animating = false;
        DeferredDropTask deferredDropTask = new DeferredDropTask(this, recyclerView, viewHolder, this.panel);
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, deferredDropTask);
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        // During a drag the edge scroll moves a fixed 10 px per call in the overflow direction;
        // for example, -37 gives -10, and 0 gives 0 with no scroll.
        return this.dragging ? (int)Math.signum((double)viewSizeOutOfBounds) * 10 : super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        RecyclerView recyclerView = BraviVexPanel.getRecyclerView(this.panel);
        if (recyclerView != null) {
            // The item animator is reinstalled on every query, not only at pickup.
            recyclerView.setItemAnimator(this.animator);
        }
        // Runs once per pickup; dragging stays true until resetDragState, so later queries skip
        // this block.
        if (!this.dragging) {
            BraviVexPanel.getHintView(this.panel).setVisibility(View.INVISIBLE);
            PreferenceStore.teachTips.incrementCount(SortOption.RESEQUENCE);
            BraviVexPanel.setTouchEnabled(panel,false);
            this.dragging = true;
            MotionEvent motionEvent = BraviVexPanel.getLastTouchEvent(this.panel);
            Float rawX = motionEvent == null ? null : motionEvent.getRawX();
            MotionEvent motionEvent2 = BraviVexPanel.getLastTouchEvent(this.panel);
            Float rawY = motionEvent2 == null ? null : motionEvent2.getRawY();
            BraviVexAdapter lineContainer = BraviVexPanel.getLineContainerAdapter(this.panel);
            // Both coordinates are null when the panel has no last touch event.
            String resetAt = lineContainer.resetCardsAt(rawX == null ? null : (int)rawX.floatValue(), rawY == null ? null : (int)rawY.floatValue());
            // A null answer from the adapter leaves the start index at -1.
            this.startIndex = resetAt == null ? -1 :Integer.parseInt(resetAt);

            BraviVexAdapter lineContainer2 = BraviVexPanel.getLineContainerAdapter(this.panel);
            lineContainer2.setAutoReset(false);
            // Without a touch position the padding is computed from y = 0.
            int resetY = rawY == null ? 0 : (int)rawY.floatValue();
            this.applyDragPadding(resetY);
            if (!this.suppressLog) {
                this.logReorder(resetAt);
            }
        }
        return super.isLongPressDragEnabled();
    }



    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int fromPos = srcHolder.getAdapterPosition();
        int toPos = targetHolder.getAdapterPosition();
        boolean moved = false;
        this.suppressLog = false;
        this.dragging = true;
        BraviVexAdapter lineContainer = BraviVexPanel.getLineContainerAdapter(this.panel);
        lineContainer.setAutoReset(false);
        RecyclerView recyclerView1 = BraviVexPanel.getRecyclerView(this.panel);
        RecyclerView.LayoutManager layoutManager;
        // The target's view is null when the list or its layout manager is missing, or when that
        // row has no laid-out view.
        View view = recyclerView1 != null && (layoutManager = recyclerView1.getLayoutManager()) != null ? layoutManager.findViewByPosition(toPos) : null;
        BraviVexAdapter lineContainer1 = BraviVexPanel.getLineContainerAdapter(this.panel);
        // The adapter moves the item even when this method then returns false.
        lineContainer1.moveItem(fromPos, toPos, view);
        BraviVexAdapter lineContainer2 = BraviVexPanel.getLineContainerAdapter(this.panel);
        lineContainer2.resetCards();
        // Moves touching the first row or ending in the last two rows return false; with 10 items,
        // toPos must be from 1 to 7.
        if (fromPos > 0 && toPos > 0 && toPos < BraviVexPanel.getLineContainerAdapter(this.panel).getItemCount() - 2) {
            moved = true;
        }
        if (moved) {
            // The light tap fires only for moves that return true.
            TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP);
        }
        return moved;
    }

    /**
     * A moved line is let go: the drop task then puts the cards back and sends the new order.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Going idle without an active drag, as after a swipe, leaves released unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && this.dragging) {
            this.released = true;
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A card counts as swiped after moving a tenth of its width.
        return 0.1F;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (this.dragging) {
            RecyclerView listView = BraviVexPanel.getRecyclerView(this.panel);
            if (listView != null) {
                RecyclerView panelGroup = listView;
                listView = BraviVexPanel.getRecyclerView(panel);
                Integer paddingTop = listView == null ? null : listView.getPaddingTop();
                // Each frame takes a tenth of the vertical offset off the padding, never below 0;
                // for example, 300 with dY = -200 becomes 280.
                int newTopPadding = (int)Math.max(0.0F, ((float)(paddingTop == null ? 0 : paddingTop) - Math.abs(dY / 10)));
                listView = BraviVexPanel.getRecyclerView(panel);
                Integer paddingBottom = listView == null ? null : listView.getPaddingBottom();
                int newBottomPadding = (int)Math.max(0.0F, ((float)(paddingBottom == null ? 0 : paddingBottom) - Math.abs(dY / 10)));
                // Left and right padding are always set to 0 here.
                panelGroup.setPadding(0, newTopPadding, 0, newBottomPadding);
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private void superClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Reached only through callSuperClearView.
        super.clearView(recyclerView, viewHolder);
    }

}
