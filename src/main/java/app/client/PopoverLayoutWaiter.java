/*
 * Runs on the background thread started by PopoverLayoutListener and hands its check straight back
 * to the UI thread through the activity. There, an existing, unchecked checkbox is animated with
 * length 1, and the layout listener that started this is unregistered, so later layouts stop
 * spawning threads. A checked or missing checkbox leaves the listener in place.
 */
package app.client;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.FunCheckbox;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class PopoverLayoutWaiter extends Lambda implements Function0 {
    final PopoverMenuRow popover;
    final PopoverLayoutListener layoutListener;

    private static final void hidePopoverIfUnchecked(PopoverMenuRow popover, PopoverLayoutListener layoutListener) {
        Intrinsics.checkNotNullParameter(popover, "this$0");
        Intrinsics.checkNotNullParameter(layoutListener, "this$1");
        FunCheckbox checkbox = popover.getCheckbox();
        // The boxed comparison is true only when a checkbox exists and isChecked is false.
        if (Intrinsics.areEqual(checkbox == null ? null : checkbox.isChecked(), false)) {
            FunCheckbox checkbox1 = popover.getCheckbox();
            if (checkbox1 != null) {
                checkbox1.animateOn(1, null);
            }
            popover.getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void runCheck() {
        Activity activity = MainActivity.getActivity();
        PopoverMenuRow popover = this.popover;
        PopoverLayoutListener layoutListener = this.layoutListener;
        // Posted to the UI thread because Android views may be touched only there.
        activity.runOnUiThread(() -> hidePopoverIfUnchecked(popover, layoutListener));
    }

    @Override
    public Object invoke() {
        runCheck();
        return Unit.INSTANCE;
    }

    PopoverLayoutWaiter(PopoverMenuRow popover, PopoverLayoutListener layoutListener) {
        super(0);
        this.popover = popover;
        this.layoutListener = layoutListener;
    }
}
