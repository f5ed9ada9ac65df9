/*
 * Timer task that calls OrderLineCard.runFadeOutUndo on the UI thread, but only if the card is
 * still locked when the timer fires.
 */
package app.bravivex;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

public final class RefreshOnUiTask extends TimerTask {
    final OrderLineCard owner;

    RefreshOnUiTask(OrderLineCard orderLineCard) {
        this.owner = orderLineCard;
    }

    private static final void runRefreshOnUi(OrderLineCard card) {
        Intrinsics.checkNotNullParameter(card, "this$0");
        OrderLineCard.runFadeOutUndo(card);
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Checked on the timer thread; a card unlocked by then, as ExpandAnimationListener does at
        // the end of its animation, is left alone.
        if (this.owner.isLocked()) {
            Activity activityD1 = MainActivity.getCurrentActivity();
            final OrderLineCard orderLineCard = this.owner;
            activityD1.runOnUiThread(() -> runRefreshOnUi(orderLineCard));
        }
    }
}
