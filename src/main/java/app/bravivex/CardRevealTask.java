/*
 * Delayed start of a card drag. Invoking the task blocks the calling thread for 50 ms, then posts
 * work to the current activity's UI thread. That work resets the card's line-number border,
 * enables dragging, starts the drag, selects the card through the panel's touch helper and
 * prepares the touch listener. Any throwable, including an interrupt of the sleep, propagates
 * unchanged.
 */
package app.bravivex;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

final class CardRevealTask extends Lambda implements Function0 {
    final OrderLineViewHolder cardController;
    final BraviVexPanel braviVexController;
    final BraviVexTouchListener lineController;

    private static final void revealCard(OrderLineViewHolder cardController, BraviVexPanel braviVexController, BraviVexTouchListener lineController) {
        Intrinsics.checkNotNullParameter(cardController, "this$0");
        Intrinsics.checkNotNullParameter(braviVexController, "$braviVexController");
        Intrinsics.checkNotNullParameter(lineController, "this$1");
        cardController.getLineNumberBorder().clearAnimation();
        cardController.getLineNumberBorder().setBackground(MainActivity.getCurrentActivity().getResources().getDrawable(R.drawable.order_pad_card_number_boarder));
        // The helper is fetched again and null-checked before each of its three calls. If there is
        // no helper those calls are skipped, but the border reset and the touch-listener steps
        // still run.
        SelectableLayoutManager touchHelper = braviVexController.getTouchHelper();
        if (touchHelper != null) {
            touchHelper.setDragEnabled(true);
        }
        ItemTouchHelper touchHelper2 = braviVexController.getTouchHelper();
        if (touchHelper2 != null) {
            touchHelper2.startDrag(cardController);
        }
        // Selecting after startDrag makes this card the helper's selected one and releases any
        // card selected before it.
        SelectableLayoutManager touchHelper3 = braviVexController.getTouchHelper();
        if (touchHelper3 != null) {
            touchHelper3.selectCard(cardController);
        }
        BraviVexTouchListener.prepareDrag(lineController);
        BraviVexTouchListener.runBindCardTouch(lineController);
        // Keeps the border's parent and its ancestors from intercepting the rest of this gesture,
        // so a scrolling container does not take over the drag.
        cardController.getLineNumberBorder().getParent().requestDisallowInterceptTouchEvent(true);
    }

    public final void revealAfterDelay() {
        try {
            // Sleeps on whichever thread invokes the task; only the UI work that follows is moved
            // to the UI thread.
            Thread.sleep(50L);
            Activity _mainActivity = MainActivity.getCurrentActivity();
            OrderLineViewHolder orderLineViewHolder = this.cardController;
            BraviVexPanel braviVexPanel = this.braviVexController;
            BraviVexTouchListener braviVexTouchListener = this.lineController;
            _mainActivity.runOnUiThread(() -> revealCard(orderLineViewHolder, braviVexPanel, braviVexTouchListener));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object invoke() {
        revealAfterDelay();
        return Unit.INSTANCE;
    }

    /**
     * Arity 0: invoke takes no arguments.
     */
    CardRevealTask(OrderLineViewHolder cardController, BraviVexPanel braviVexController, BraviVexTouchListener lineController) {
        super(0);
        this.cardController = cardController;
        this.braviVexController = braviVexController;
        this.lineController = lineController;
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
