package app.historystack;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller with a decelerating page animation.
 * The scroller is used to animate pages within the carousel when scrolled.
 */
public class CarouselScroller extends Scroller{

    /**
     * A factor below 1 eases out more gently than the default factor of 1.
     */
    public CarouselScroller(Context context) {
        super(context, new DecelerateInterpolator(0.8f));
    }

    /**
     * This is the same 400 ms that PageChangeListener broadcasts as pageChangedTransitionDuration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //Every scroll lasts at least 400 milliseconds.
        super.startScroll(startX, startY, dx, dy, Math.max(400, duration));
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        //Scrolls without a given duration last 400 milliseconds.
        super.startScroll(startX, startY, dx, dy, 400);
    }

}
