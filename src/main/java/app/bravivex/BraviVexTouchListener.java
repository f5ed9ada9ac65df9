/*
 * Handles touches on one order line row in three cases, keyed on the adapter's interacting flag
 * and on whether the row is highlighted. A lift while lines can be resequenced and no relayout is
 * needed turns interacting on, hides the first preferences grid and starts a CardRevealTask on a
 * new thread. Later presses while interacting either start a drag on a highlighted row or select
 * an unhighlighted one. Static helpers expose the private collapse logging and touch binding, and
 * prepareDrag resets the cards at the centre of the row's number before logging.
 */
package app.bravivex;

import android.view.MotionEvent;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.analytics.AnalyticsEvents;

import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

import kotlin.concurrent.ThreadsKt;

public final class BraviVexTouchListener implements View.OnTouchListener {

    BraviVexTouchListener(BraviVexAdapter adapter, OrderLineViewHolder holder, BraviVexPanel panel) {
        this.adapter = adapter;
        this.holder = holder;
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction codes are 0 for ACTION_DOWN and 1 for ACTION_UP; a null event gives null here
        // and fails every branch below, so nothing happens.
        Integer action = event == null ? null : Integer.valueOf(event.getAction());
        // The outer else is taken only for a press while interacting on a highlighted row, which
        // enables and starts a drag of this row.
        if (action == null || action.intValue() != 0 || !BraviVexAdapter.isInteracting(this.adapter) || !this.holder.isHighlighted()) {
            Integer action2 = event == null ? null : Integer.valueOf(event.getAction());
            // Its else covers a press while interacting on an unhighlighted row, which turns
            // highlight and drag off and selects this card instead.
            if (action2 == null || action2.intValue() != 0 || !BraviVexAdapter.isInteracting(this.adapter) || this.holder.isHighlighted()) {
                Integer action3 = event == null ? null : Integer.valueOf(event.getAction());
                // A lift starts the reveal only when the controller has resequence-eligible lines
                // and the adapter needs no relayout; any other event is ignored.
                if (action3 != null && action3.intValue() == 1 && BraviVexAdapter.getBraviVexController(this.adapter).hasResequenceEligibleLines() && !BraviVexAdapter.isRelayoutNeeded(this.adapter)) {
                    // Setting interacting first sends the next press on a row into one of the two
                    // drag branches above.
                    BraviVexAdapter.setInteracting(this.adapter, true);
                    ((GridLayout) BraviVexAdapter.getPreferencesList(this.adapter).get(0)).setVisibility(View.INVISIBLE);
                    // Runs on a new thread with the library's default start, daemon, loader, name and priority
                    ThreadsKt.thread(true, false, null, null, -1, new CardRevealTask(this.holder, this.panel, this));
                }
            } else {
                // Each getTouchHelper result is null-checked on its own, so a missing helper skips
                // that step without failing.
                SelectableLayoutManager touchHelper = this.panel.getTouchHelper();
                if (touchHelper != null) {
                    touchHelper.setHighlightEnabled(false);
                }
                SelectableLayoutManager touchHelper2 = this.panel.getTouchHelper();
                if (touchHelper2 != null) {
                    touchHelper2.setDragEnabled(false);
                }
                SelectableLayoutManager touchHelper3 = this.panel.getTouchHelper();
                if (touchHelper3 != null) {
                    touchHelper3.selectCard(this.holder);
                }
            }
        } else {
            SelectableLayoutManager touchHelper4 = this.panel.getTouchHelper();
            if (touchHelper4 != null) {
                touchHelper4.setDragEnabled(true);
            }
            ItemTouchHelper touchHelper5 = this.panel.getTouchHelper();
            if (touchHelper5 != null) {
                touchHelper5.startDrag(this.holder);
            }
        }
        // Always false, so the event is never consumed here and the view's own touch handling
        // still runs.
        return false;
    }

    /**
     * Public entry to the private trackCollapse for code outside this class.
     */
    public static final void runTrackCollapse(BraviVexTouchListener listener) {
        listener.trackCollapse();
    }

    public static final void runBindCardTouch(BraviVexTouchListener listener) {
        listener.bindCardTouch();
    }

    /**
     * Readies the drag the tap on the line number starts: the cards collapse with this one
     * highlighted under its number (resetCardsAt), and the collapse is logged.
     */
    public static final void prepareDrag(BraviVexTouchListener listener) {
        // Centre of the number on screen: at (100, 400) with width 40 and height 30 it is (120,
        // 415); integer division drops half pixels.
        View number = listener.holder.getLineNumberBorder();
        int[] at = new int[2];
        number.getLocationOnScreen(at);
        listener.adapter.resetCardsAt(at[0] + number.getWidth() / 2, at[1] + number.getHeight() / 2);
        listener.trackCollapse();
    }

    private final void trackCollapse() {
        // Logs whether resequencing is possible, the card's part number or null when the holder
        // has no card, and the source label.
        boolean z = BraviVexAdapter.getBraviVexController(this.adapter).hasResequenceEligibleLines();
        OrderLineCard orderLineCard = this.holder.getHelper();
        AnalyticsEvents.collapseOrder(z, orderLineCard == null ? null : orderLineCard.getPartNumber(), "line number");
    }

    private final void bindCardTouch() {
        // Each call installs a new CardTouchListener on the top area, replacing any listener set
        // there before.
        this.holder.getTopArea().setOnTouchListener(new CardTouchListener(this.adapter, this.holder, this.panel));
    }
    final BraviVexAdapter adapter;

    final OrderLineViewHolder holder;

    final BraviVexPanel panel;
}
