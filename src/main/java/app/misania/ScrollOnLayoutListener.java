/*
 * Runs once, after the scroll container's next layout pass. It jumps the container to a point near
 * the end of the header's link row, then starts a background thread that animates the rest of the
 * scroll.
 */
package app.misania;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.drabetia.drabetia_carr_app.Views.MisaNia.MisaNiaScrollableContainer;

import app.ui.AppUtils;

public final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MisaNiaScrollableContainer container;
    final PageHeaderController links;

    ScrollOnLayoutListener(MisaNiaScrollableContainer container, PageHeaderController links) {
        this.container = container;
        this.links = links;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first, so later layout passes do not repeat the jump or start more threads.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LinearLayout layout = links.misaNiaContainer;
        final Integer width = layout == null
                ? null
                : Integer.valueOf(layout.getMeasuredWidth());

        // Stops 500 dp short of the row's end. Width 1200 px at density 2.0 gives 1200 - 1000 =
        // 200. Width 800 px gives -200, which is clamped to 0.
        final Integer targetScrollX = width == null ? null : (int) Math
                .max(0.0F, width - 500 * AppUtils.getDensity());

        container.setHorizontalScrollBarEnabled(false);
        // When the link layout is missing, no jump happens, but the animation thread still starts.
        if (targetScrollX != null)
            container.scrollTo(targetScrollX, 0);
        container.setHorizontalScrollBarEnabled(true);

        new Thread(new ScrollRunnable(container, links)).start();
    }
}
