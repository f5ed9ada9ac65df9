/*
 * Shared Function0 that, when invoked, blocks its calling thread for 100 ms and then sets the
 * static HorizontalStackView.gesturesEnabled flag to true.
 */
package app.bravivex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;

final class ShowHorizontalStackTask extends Lambda implements Function0 {
    /**
     * The task holds no state, so one shared instance serves every caller.
     */
    public static final ShowHorizontalStackTask INSTANCE = new ShowHorizontalStackTask();

    public final void enableGestures() {
        try {
            Thread.sleep(100L);
            HorizontalStackView.gesturesEnabled = true;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object invoke() {
        enableGestures();
        return Unit.INSTANCE;
    }

    ShowHorizontalStackTask() {
        super(0);
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
