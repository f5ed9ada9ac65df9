// Stands in for Jetpack Compose's androidx.compose.runtime.Recomposer (not served here), reduced to what
// the stand-in composition needs: a state written anywhere asks every shown composition (each attached
// ComposeView) to run again on the main thread.
package androidx.compose.runtime;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Recomposer {
    private static final List<Runnable> compositions = new ArrayList<>();
    private static Handler mainHandler;

    private Recomposer() {
    }

    public static synchronized void register(Runnable recompose) {
        compositions.add(recompose);
    }

    public static synchronized void unregister(Runnable recompose) {
        compositions.remove(recompose);
    }

    /** Called when a state's value changes. */
    public static void stateChanged() {
        List<Runnable> toRun;
        synchronized (Recomposer.class) {
            if (compositions.isEmpty()) {
                return;
            }
            toRun = new ArrayList<>(compositions);
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        for (Runnable recompose : toRun) {
            mainHandler.post(recompose);
        }
    }
}
