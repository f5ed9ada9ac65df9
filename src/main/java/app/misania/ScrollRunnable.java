/*
 * Background task that waits 200 ms, then, on the UI thread, animates the container's horizontal
 * scroll to the full measured width of the header's link row over delayMs (1000 ms). When that
 * animation ends, ScrollAnimatorListener attaches the header's scroll listener. A failure on the
 * background thread shows a long toast posted to the main looper.
 */
package app.misania;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.Views.MisaNia.MisaNiaScrollableContainer;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollRunnable implements Runnable {
    final MisaNiaScrollableContainer container;
    final PageHeaderController links;
    private int delayMs;

    ScrollRunnable(MisaNiaScrollableContainer container, PageHeaderController links) {
        this.container = container;
        this.links = links;
        delayMs = 1000;
    }

    private static final void animateScroll(MisaNiaScrollableContainer container, PageHeaderController links, ScrollRunnable runnable) {
        Intrinsics.checkNotNullParameter(container, "$misaNiaLinksScrollableParentContainer");
        Intrinsics.checkNotNullParameter(links, "this$0");
        Intrinsics.checkNotNullParameter(runnable, "this$1");

        LinearLayout layout = links.misaNiaContainer;
        // With a single target value, ofInt animates scrollX from its current value to the target.
        // For example, it starts at 200 after the layout jump and ends at the measured width. With
        // no layout, the target is 0.
        ObjectAnimator animator = ObjectAnimator
                .ofInt(container, "scrollX", new int[]{layout == null
                        ? 0
                        : layout.getMeasuredWidth()
                });

        final ScrollAnimatorListener listener = new ScrollAnimatorListener(
                animator,
                links,
                container);
        // delayMs is used here as the animation length, which is 1000 ms as set in the
        // constructor.
        animator.setDuration(runnable.getDelayMs());
        animator.addListener(listener);

        animator.start();
    }

    public final int getDelayMs() {
        return this.delayMs;
    }

    @Override
    public void run() {
        try {
            // The sleep runs off the UI thread, so the 200 ms pause does not block drawing.
            Thread.sleep(200);
            Activity activity = MainActivity.getCurrentActivity();
            final MisaNiaScrollableContainer container1 = this.container;
            final PageHeaderController header = this.links;
            final ScrollRunnable host = this;

            // Animators and view scrolling have to run on the UI thread, so the work is posted
            // through the current activity.
            activity.runOnUiThread(
                    () -> animateScroll(container1, header, host)
            );

        } catch (Exception e) {
            // Any exception thrown in the try block ends up here, including an interrupted sleep.
            // The toast is posted to the main looper because Toast needs a looper thread.
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(MainActivity.getAppContext(), "no scroll", Toast.LENGTH_LONG).show()
            );
        }
    }
}
