/*
 * Repaints a checkbox once a popover transition has had time to finish. The calling thread sleeps
 * for one and a half times the owner's transition time. Then, on the UI thread, the checkbox fill
 * is set to the body background colour and the view is invalidated.
 */
package app.checkout;

import android.graphics.Paint;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FunCheckbox;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

final class CheckboxRedrawTask extends Lambda<Unit> implements Function0<Unit> {
    final PreferencesPopover owner;
    /**
     * Shared holder whose element is read only when the UI runnable runs, so a checkbox assigned
     * during the sleep is still the one used.
     */
    final Ref.ObjectRef checkboxRef;

    CheckboxRedrawTask(PreferencesPopover preferencesPopover, Ref.ObjectRef checkboxRef) {
        super(0);
        this.owner = preferencesPopover;
        this.checkboxRef = checkboxRef;
    }

    private static void redrawCheckbox(Ref.ObjectRef checkboxRef) {
        FunCheckbox checkbox = (FunCheckbox) checkboxRef.element;
        Paint paint = checkbox == null ? null : checkbox.fillPaint;
        if (paint != null) {
            // The colour is resolved from the activity's resources at redraw time.
            paint.setColor(MainActivity.getActivity().getResources().getColor(R.color.color_background_body));
        }
        View view = (FunCheckbox) checkboxRef.element;
        // The view is re-read from the ref and null-checked on its own, so an empty ref skips both
        // the paint change and the redraw.
        if (view != null) {
            view.invalidate();
        }
    }

    public final void runAfterDelay() {
        try {
            // The product is truncated by the long cast, so a 333 ms transition gives 499.5 and
            // then a 499 ms sleep.
            Thread.sleep((long) (PreferencesPopover.getTransitionMillis(this.owner) * 1.5d));
            Ref.ObjectRef checkboxRef = this.checkboxRef;
            // The ref is captured instead of the checkbox itself, so the element is looked up
            // after the hop to the UI thread.
            MainActivity.getActivity().runOnUiThread(() -> redrawCheckbox(checkboxRef));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        runAfterDelay();
        return Unit.INSTANCE;
    }

    // Throws checked exceptions such as InterruptedException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
