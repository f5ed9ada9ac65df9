/*
 * Touch listener for an order line card. On an event with action code 0 while the adapter reports
 * interaction, it switches the panel's touch helper between two modes depending on whether the
 * card is highlighted. It never consumes an event: onTouch always returns false, so the view's own
 * touch handling still runs.
 */
package app.bravivex;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

public final class CardTouchListener implements View.OnTouchListener {
    final BraviVexAdapter owner;
    final OrderLineViewHolder cardController;
    final BraviVexPanel braviVexController;

    CardTouchListener(BraviVexAdapter owner, OrderLineViewHolder orderLineViewHolder, BraviVexPanel braviVexPanel) {
        this.owner = owner;
        this.cardController = orderLineViewHolder;
        this.braviVexController = braviVexPanel;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        Integer action2 = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
        // The block is entered for everything except a press, while interacting, on a card that is
        // not highlighted. Inside it, only a press while interacting does any work, and here that
        // means the card is highlighted.
        if (action2 == null || action2.intValue() != 0 || !BraviVexAdapter.isInteracting(this.owner) || this.cardController.isHighlighted()) {
            Integer action3;
            if (motionEvent == null) {
                action3 = null;
            } else {
                action3 = Integer.valueOf(motionEvent.getAction());
            }
            // Highlighted card: the drag and highlight modes are turned on and the drag starts at
            // once.
            if (action3 != null && action3.intValue() == 0 && BraviVexAdapter.isInteracting(this.owner)) {
                SelectableLayoutManager touchHelper = this.braviVexController.getTouchHelper();
                if (touchHelper != null) {
                    touchHelper.setDragEnabled(true);
                }
                SelectableLayoutManager touchHelper2 = this.braviVexController.getTouchHelper();
                if (touchHelper2 != null) {
                    touchHelper2.setHighlightEnabled(true);
                }
                ItemTouchHelper touchHelper3 = this.braviVexController.getTouchHelper();
                if (touchHelper3 != null) {
                    touchHelper3.startDrag(this.cardController);
                }
            }
            return false;
        }
        // Unhighlighted card pressed while interacting: both modes are turned off and the card
        // only becomes the selected card, which releases any card selected before it.
        SelectableLayoutManager touchHelper4 = this.braviVexController.getTouchHelper();
        if (touchHelper4 != null) {
            touchHelper4.setDragEnabled(false);
        }
        SelectableLayoutManager touchHelper5 = this.braviVexController.getTouchHelper();
        if (touchHelper5 != null) {
            touchHelper5.setHighlightEnabled(false);
        }
        SelectableLayoutManager touchHelper6 = this.braviVexController.getTouchHelper();
        if (touchHelper6 != null) {
            touchHelper6.selectCard(this.cardController);
        }
        return false;
    }
}
