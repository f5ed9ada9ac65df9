/*
 * Wraps hiding a ribbon button as a Kotlin no-argument function. invoke may be called from any
 * thread; it posts the work to the UI thread, where the controller builds the hide animator for
 * this button and index and starts it.
 */
package app.navigation;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class HideButtonTask extends Lambda implements Function0 {
    final RibbonController2 bar;
    final RibbonController button;
    final int index;

    HideButtonTask(RibbonController2 ribbon, RibbonController button, int index) {
        super(0);
        this.bar = ribbon;
        this.button = button;
        this.index = index;
    }

    private static final void hideButton(RibbonController2 barController, RibbonController button, int index) {
        // A null controller or button fails here with an error naming the Kotlin parameter, before
        // any animator is built.
        Intrinsics.checkNotNullParameter(barController, "this$0");
        Intrinsics.checkNotNullParameter(button, "$button");
        RibbonController2.hideButtonAnimator(barController, button, index).start();
    }

    public final void runHideOnUiThread() {
        Activity activity = MainActivity.getActivity();
        RibbonController2 bar = this.bar;
        RibbonController button = this.button;
        int index = this.index;
        activity.runOnUiThread(() -> hideButton(bar, button, index));
    }

    @Override
    public Object invoke() {
        runHideOnUiThread();
        return Unit.INSTANCE;
    }
}
