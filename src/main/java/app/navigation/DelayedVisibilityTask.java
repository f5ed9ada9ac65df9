/*
 * Shows or hides the ribbon view after a delay. invoke sleeps the calling thread for delayMillis,
 * then posts applyVisibility to the UI thread with the captured flag and controller. Calling it on
 * the UI thread would freeze that thread for the whole delay.
 */
package app.navigation;

import android.app.Activity;

import android.view.View;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class DelayedVisibilityTask extends Lambda implements Function0 {
    final long delayMillis;
    final boolean visible;
    final RibbonController2 bar;

    DelayedVisibilityTask(long delayMillis, boolean visible, RibbonController2 ribbon) {
        super(0);
        this.delayMillis = delayMillis;
        this.visible = visible;
        this.bar = ribbon;
    }

    /**
     * GONE, unlike INVISIBLE, also takes the ribbon out of layout, so the surrounding views take
     * over its space.
     */
    private static final void applyVisibility(boolean visible, RibbonController2 barController) {
        Intrinsics.checkNotNullParameter(barController, "this$0");
        if (visible) {
            RibbonController2.getRibbonView(barController).setVisibility(View.VISIBLE);
        } else {
            RibbonController2.getRibbonView(barController).setVisibility(View.GONE);
        }
    }

    public final void runAfterDelay() {
        try {
            Thread.sleep(this.delayMillis);
            Activity activity = MainActivity.getActivity();
            boolean visible = this.visible;
            RibbonController2 bar = this.bar;
            // View changes must happen on the UI thread, so the work is posted there instead of
            // running on the thread that slept.
            activity.runOnUiThread(() -> applyVisibility(visible, bar));
        } catch (Throwable e) {
            // An InterruptedException from sleep is rethrown unchecked, so invoke needs no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object invoke() {
        runAfterDelay();
        return Unit.INSTANCE;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
