/*
 * Runs when the hidden leftmost button's success animation ends. It posts a delayed task to the
 * main looper that re-expands that button and calls notifyIfChanged on the owner's notification
 * launcher.
 */
package app.collections3;

import android.os.Handler;
import android.os.Looper;

import app.collections2.SaveCountTracker;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;

public final class DelayedButtonResetRunnable implements Runnable {
    @Override
    public void run() {
        (new Handler(Looper.getMainLooper())).postDelayed(() -> resetPendingButton(owner), delayMillis);
    }

    /**
     * Posting through a main-looper Handler makes this run on the UI thread after delayMillis,
     * whichever thread called run.
     */
    private static final void resetPendingButton(CollectionCardPresenter owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        RippleStretchButton button = CollectionCardPresenter.getHiddenLeftmostButton(owner);
        if (button != null)
            button.expandButton();

        SaveCountTracker launcher = CollectionCardPresenter.getNotificationLauncher(owner);
        // A null launcher means the lateinit property was never set; this throws
        // UninitializedPropertyAccessException, so the throw null after it is not reached.
        if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationLauncher");
            throw null;
        }

        launcher.notifyIfChanged();
    }

    final long delayMillis;
    final CollectionCardPresenter owner;

    DelayedButtonResetRunnable(long delayMillis, CollectionCardPresenter owner) {
        super();
        this.delayMillis = delayMillis;
        this.owner = owner;
    }
}
