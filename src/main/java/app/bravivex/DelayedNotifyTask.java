/*
 * Waits 100 ms on the invoking thread, then, on the current activity's UI thread, tells the card's
 * callback that its line was removed, passing the card's view model.
 */
package app.bravivex;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class DelayedNotifyTask extends Lambda implements Function0 {
    final OrderLineCard owner;

    DelayedNotifyTask(OrderLineCard orderLineCard) {
        super(0);
        this.owner = orderLineCard;
    }

    /**
     * Does nothing when the card has no callback.
     */
    private static final void notifyLineRemoved(OrderLineCard card) {
        Intrinsics.checkNotNullParameter(card, "this$0");
        OrderCardCallback orderCardCallback = OrderLineCard.getCallback(card);
        if (orderCardCallback != null) {
            orderCardCallback.onLineRemoved(card.getViewModel());
        }
    }

    public final void delayAndNotify() {
        try {
            // The sleep blocks its caller, so invoke belongs on a background thread;
            // ExpandAnimationListener starts it on a new one.
            Thread.sleep(100L);
            Activity activityD1 = MainActivity.getCurrentActivity();
            final OrderLineCard orderLineCard = this.owner;
            // runOnUiThread posts the notification to the UI thread instead of running it on this
            // background thread.
            activityD1.runOnUiThread(() -> notifyLineRemoved(orderLineCard));
        } catch (Throwable throwable) {
            // If the sleep is interrupted, the exception propagates unchecked and no notification
            // is sent.
            throw rethrow(throwable);
        }
    }

    @Override
    public Object invoke() {
        delayAndNotify();
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
