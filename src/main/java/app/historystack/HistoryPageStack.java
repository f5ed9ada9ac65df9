/*
 * Keeps a horizontal history of carousel pages and moves between them with slide-and-fade
 * animations. pushPage adds a page off the right edge and slides it in, while goBack, a drag
 * release (onGestureEnd) and a fling all go through slideTo. slideTo animates the two pages chosen
 * by transitionState and then moves currentIndex. A touch sequence fixes its direction once in
 * setDirection and onDragPage tracks the finger; resetGesture must clear that state before a new
 * direction can be taken. The carousel registry is cleared when the stack is built and updated in
 * addPage and collapseStack.
 */
package app.historystack;

import android.animation.Animator;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Toast;

import app.client.MorePageView;
import app.client.TapFeedback;
import app.client.TapFeedbackKt;
import app.analytics.AnalyticsEvents;
import broadcast.BroadcastSender;
import app.navigation.RibbonController2;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages.FenriNoFragment;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

import java.util.ArrayList;
import java.util.List;

public class HistoryPageStack extends PageStack implements PageCallback, CarouselListener{
    private final HorizontalStackView stackRoot;
    /**
     * -1 until the first push, after which pushPage sets it to 0; getActivePage indexes with it
     * directly, so it must point at an existing page whenever that is called.
     */
    private int currentIndex = -1;
    /**
     * Opacity and scale of the page left behind a forward slide; a drag interpolates between these
     * values and 1.
     */
    private float sideAlpha = 0.6F;
    private float sideScale = 0.9F;
    private final ArrayList pages = new ArrayList();
    /**
     * Computed once from the screen width when the stack is built; onGestureEnd uses it to split
     * the screen into halves.
     */
    private final float midpointX = (float) AppUtils.getScreenWidth() / 2;

    /**
     * NONE when idle. NEXT after a forward start, where the page at currentIndex+1 moves and the
     * active page fades. CURRENT after a backward start, where the active page moves and the
     * previous one fades.
     */
    private PageMode transitionState;
    private ScrollDirection transitionDirection;
    private final float flingThreshold = AppUtils.dpToPx(60);        // drag distance past which a release completes the transition
    /**
     * Set by onDragPage once a drag moves pages; onFling acts only while it is set.
     */
    private boolean dragging = false;
    GestureDetector gestureDetector = null;


    public HistoryPageStack(ViewGroup container) {
        float shadowElevation = AppUtils.dpToPx(1);
        transitionState = PageMode.NONE;
        transitionDirection = null;
        this.stackRoot = container.findViewById(R.id.HistoryStackRoot);
        gestureDetector = new GestureDetector(MainActivity.getContext(), new PagerGestureListener(this));
        stackRoot.setOnTouchListener(new PagerTouchListener(this));
        // The page under the finger takes each touch start; the stack view hands it to the detector,
        // which has no use for long presses.
        stackRoot.startDetector = gestureDetector;
        gestureDetector.setIsLongpressEnabled(false);

        // Starts the registry empty to match the empty pages list.
        CarouselRegistry.clearAll();
    }

    /**
     * Forward drags are refused while either of these two panels is on screen.
     */
    private boolean isOrderPanelShown() {
        return ((MainActivity) MainActivity.getCurrentActivity()).getCurrentPanel() instanceof BraviVexPanel
                || ((MainActivity) MainActivity.getCurrentActivity()).getCurrentPanel() instanceof MorePageView;
    }

    @Override
    public ViewGroup getContainer() {
        return stackRoot;
    }

    @Override
    public String getCurrentTitle() {
        return getActivePage() != null ? getActivePage().getCurrentTag() : null;
    }

    @Override
    public void collapseStack() {
        // With one page there is nothing to collapse. Otherwise every page but the first and last
        // is unregistered, detached and destroyed, leaving the last at index 1. For example, five
        // pages become [p0, p4] with currentIndex 1, and goBack then slides p4 away to reveal p0.
        if (pages.size() > 1) {
            PagerController base = (CarouselPage) pages.get(0);
            CarouselPage top = (CarouselPage) pages.get(pages.size() - 1);

            ArrayList toRemove = new ArrayList();

            for (Object obj : pages) {
                CarouselPage page = (CarouselPage) obj;
                if (page != base && page != top) {
                    CarouselRegistry.unregister(page.getCarousel());
                    AppUtils.detachFromParent(page.getView());
                    page.destroy();
                    toRemove.add(page);
                }
            }

            // Removal happens in a second loop so the first loop never changes the list it is
            // iterating.
            for (Object o : toRemove) {
                pages.remove(o);
            }
            base.pauseAllPages();
            currentIndex = 1;

            // With the MorePageView panel up, the top page stays shown instead of sliding back.
            if (!(((MainActivity) MainActivity.getCurrentActivity()).getCurrentPanel() instanceof MorePageView)) {
                this.goBack();
            }

        }
    }

    /**
     * Returns to the idle state so the next setDirection call can fix a new direction; slideTo and
     * onDragPage call it when no pair of pages is available.
     */
    final void resetGesture() {
        this.transitionState = PageMode.NONE;
        this.transitionDirection = null;
    }

    @Override
    public void refreshCurrent(){
        if(getActivePage() != null)
            getActivePage().pauseAllPages();
    }


    @Override
    public void pushPage(Carousel carousel) {
        // addPage returns false for the very first page, which is shown in place at index 0
        // without a slide. Later pages start off-screen to the right and slide in over 400 ms, and
        // slideTo advances currentIndex onto them.
        if (addPage(carousel)) {
            setDirection(ScrollDirection.FORWARD);
            slideTo(400, ScrollDirection.FORWARD, false);
        } else {
            currentIndex = 0;
        }
    }

    @Override
    public void setActive(boolean active){
        for (Object obj : pages) {
            ((CarouselPage) obj).setVisibleHint(active);
        }
        // Deactivation also hides the word suggestions view in the current activity.
        if(!active){
            MainActivity.getCurrentActivity().findViewById(R.id.word_suggestions_view).setVisibility(View.GONE);
        }
    }

    @Override
    public CarouselPage getCurrentPage() {
        return getActivePage();
    }


    final boolean onDragPage(MotionEvent aStartEvent, MotionEvent aMoveEvent) {
        if(((MainActivity) MainActivity.getCurrentActivity()).getCurrentPanel() instanceof FenriNoFragment){
            ((FenriNoFragment)((MainActivity) MainActivity.getCurrentActivity()).getCurrentPanel()).hideCarousel();
        }
        float startX = ((HorizontalStackView)this.getContainer()).getInitialGestureX();
        // Displacement from where the touch started: negative means the finger moved left
        // (forward), positive means it moved right (backward).
        float x = aMoveEvent.getX() - startX;
        setDirection(x < 0.0F ? ScrollDirection.FORWARD : ScrollDirection.BACKWARD);
        // setDirection keeps the first direction of the gesture, so a finger that crosses back
        // over its start is pinned at -1 or 0 rather than reversing the transition.
        if (this.transitionDirection == ScrollDirection.FORWARD) {
            x = Math.min(x, -1.0F);
        } else {
            x = Math.max(x, 0.0F);
        }

        CarouselPage outgoing = this.getOutgoingPage();
        CarouselPage incoming = this.getTargetPage();
        if (outgoing != null && incoming != null) {
            if (!this.isOrderPanelShown() || this.transitionDirection != ScrollDirection.FORWARD) {
                View outgoingView = outgoing.getView();
                View incomingView = incoming.getView();
                float traveled = Math.abs(x);
                float totalDistance = (float) AppUtils.getScreenWidth();
                this.dragging = true;
                // On a 1000 px screen, a forward drag of -200 gives progress 0.2 and x becomes
                // 800, so the new page sits 800 px from the left while the active page shrinks to
                // scale 0.98 and alpha 0.92. A backward drag of +200 raises the previous page from
                // 0.9/0.6 to 0.92/0.68.
                float progress = Math.min(traveled / totalDistance, 1.0F);
                float sc;
                float al;
                if (x < 0.0F) {
                    x += totalDistance;
                    sc = 1.0F - (1.0F - this.sideScale) * progress;
                    al = 1.0F - progress * (1.0F - this.sideAlpha);
                } else {
                    sc = this.sideScale + (1.0F - this.sideScale) * progress;
                    al = this.sideAlpha + progress * (1.0F - this.sideAlpha);
                }

                // A zero-length animation with its listener cleared moves the view at once and
                // drops any listener left from an earlier slide.
                outgoingView.animate().translationX(x).setDuration(0L).setListener((Animator.AnimatorListener) null);

                outgoingView.setVisibility(View.VISIBLE);
                // The moving page is raised above the fading one so it draws on top.
                outgoing.getView().getParent().bringChildToFront(outgoing.getView());

                incomingView.setVisibility(View.VISIBLE);
                incomingView.animate().alpha(al).scaleX(sc).scaleY(sc).setDuration(0L).setListener(null);
                return true;
            }
        }

        // Reached when there is no page pair, for instance on a backward drag from the first page,
        // or when the forward drag is blocked.
        this.resetGesture();
        return false;
    }

    private void setDirection(ScrollDirection direction) {
        // Only the first call in a gesture takes effect; later calls are ignored until
        // resetGesture.
        if (this.transitionState == PageMode.NONE) {
            this.transitionDirection = direction;
            if (direction == ScrollDirection.FORWARD) {
                this.transitionState = PageMode.NEXT;
            } else {
                this.transitionState = PageMode.CURRENT;
            }
        }
    }

    /**
     * True when the slide direction is opposite to the one the gesture started with, so the pages
     * animate back to where they were and slideTo leaves currentIndex unchanged.
     */
    private boolean isDirectionCompleting(ScrollDirection direction) {
        return direction == ScrollDirection.FORWARD && this.transitionState == PageMode.CURRENT
                || direction == ScrollDirection.BACKWARD && this.transitionState == PageMode.NEXT;
    }

    private void animateSlideIn(View target, int duration, Interpolator interpolator,
                                        ScrollDirection currentDirection, int screenWidth,
                                        Animator.AnimatorListener listener) {
        float animateToX;
        // Forward brings the moving page to x 0 at full opacity; backward pushes it off past the
        // right edge.
        if (currentDirection == ScrollDirection.FORWARD) {
            animateToX = 0f;
            target.setAlpha(1f);
        } else {
            animateToX = screenWidth;
        }

        target.animate()
                .setDuration(duration)
                .setInterpolator(interpolator)
                .x(animateToX)
                .setListener(listener);
    }
    private boolean addPage(Carousel carousel){
        boolean result;

        // Pushing from a page that is not the last discards the pages ahead of it. The loop walks
        // from the end so each index stays valid and removes the registry entry at the same
        // position.
        if(pages.size()>currentIndex+1){
            // Drop every page after the current one
            for (int pos = pages.size()-1; pos > currentIndex; --pos) {
                AppUtils.detachFromParent(((CarouselPage) pages.get(pos)).getView());
                ((CarouselPage) pages.get(pos)).destroy();
                pages.remove(pos);
                CarouselRegistry.removeAt(pos);
            }
        }

        CarouselRegistry.register(carousel);
        CarouselPage page = new CarouselPage(carousel, MainActivity.getCurrentActivity().getLayoutInflater(), this.getContainer());
        page.setCallback(this);
        page.getCarousel().setListener(this);
        View newPage = page.getView();
        // Every page after the first starts one screen width to the right, ready to slide in.
        if(pages.size()>0) {
            newPage.setX((float) AppUtils.getScreenWidth());
        }
        getContainer().addView(newPage);
        pages.add(page);
        // Each new carousel is told how many pages the stack now holds.
        page.getCarousel().setVisibleCount(pages.size());
        result = pages.size() > 1;

        return result;
    }

    private void animateFade(View root, int duration, Interpolator interpolator,
                                    ScrollDirection direction, Animator.AnimatorListener listener) {
        float toAlpha;
        float scale;

        // Forward sends this page to the side look behind the new one; backward makes it visible
        // first and then restores full size and opacity.
        if (direction == ScrollDirection.FORWARD) {
            toAlpha = sideAlpha;
            scale = sideScale;
        } else {
            toAlpha = 1f;
            scale = 1f;
            root.setVisibility(View.VISIBLE);
        }

        root.animate()
                .setDuration(duration)
                .setInterpolator(interpolator)
                .alpha(toAlpha)
                .scaleX(scale)
                .scaleY(scale)
                .setListener(listener);
    }

    private CarouselPage getTargetPage() {
        CarouselPage result;
        // The page that fades: the previous page when going backward, the active page when going
        // forward, and null when idle.
        switch (transitionState) {
            default:
            case NONE:
                result = null;
                break;
            case CURRENT:
                result = getPreviousPage();
                break;
            case NEXT:
                result = getActivePage();
                break;
        }
        return result;
    }

    private CarouselPage getActivePage() {
        return (CarouselPage) pages.get(currentIndex);
    }

    @Override
    public boolean goBack() {
        setDirection(ScrollDirection.BACKWARD);
        return slideTo(300, ScrollDirection.BACKWARD, false);
    }

    private Animator.AnimatorListener createTransitionListener(boolean isCompletion,
                                                      ScrollDirection previousDirection,
                                                      ScrollDirection newDirection,
                                                      View animatingView, CarouselPage page,
                                                      boolean cleanup) {
        // slideTo passes true for cleanup only on the listener of the sliding view.
        return new ScrollAnimationListener(this, cleanup, animatingView, previousDirection, newDirection, page, isCompletion);
    }

    private CarouselPage getNextPage() {
        CarouselPage result;
        // Null when the active page is the last one.
        if (this.pages.size() - 1 >= this.currentIndex + 1) {
            result = (CarouselPage) this.pages.get(this.currentIndex + 1);
        } else {
            result = null;
        }

        return result;
    }

    private CarouselPage getPreviousPage() {
        if (pages.size() > 1 && currentIndex > 0) {
            return (CarouselPage) pages.get(currentIndex - 1);
        }
        return null;
    }

    private CarouselPage getOutgoingPage() {
        CarouselPage result;
        // The page that slides: the active page when going backward, the page after it when going
        // forward.
        switch (transitionState) {
            default:
            case NONE:
                result = null;
                break;
            case CURRENT:
                result = getActivePage();
                break;
            case NEXT:
                result = getNextPage();
                break;
        }
        return result;
    }

    private void sendPageChangedBroadcast(int duration) {
        Intent broadcast = new Intent("pageChanged");

        // Read after slideTo has moved currentIndex, so the flag describes the page now shown:
        // true whenever a page exists behind it.
        if(currentIndex>0) {
            broadcast.putExtra("pageChangedBackButton", true);
        }else{
            broadcast.putExtra("pageChangedBackButton", false);
        }
        broadcast.putExtra("pageChangedTransitionDuration", duration);
        BroadcastSender.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(broadcast);
    }

    private void trimPages() {
        // Beyond 15 registered carousels, the page at index 1, right after the root, is dropped
        // and currentIndex is lowered by one to follow the shift; this runs before slideTo moves
        // the index.
        if (CarouselRegistry.count() > 15) {
            CarouselPage page = (CarouselPage) pages.remove(1);
            page.destroy();
            CarouselRegistry.shrinkAllVisibleCounts();
            AppUtils.detachFromParent(page.getView());
            currentIndex--;
        }
    }
    public boolean slideTo(int duration, ScrollDirection direction, boolean byInteraction) {
        CarouselPage outgoingPage = getOutgoingPage();
        CarouselPage incomingPage = getTargetPage();
        if (outgoingPage == null || incomingPage == null) {
            resetGesture();
            return false;
        }
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        int screenWidth = AppUtils.getScreenWidth();
        View outgoingView = outgoingPage.getView();
        View incomingView = incomingPage.getView();
        outgoingView.setVisibility(View.VISIBLE);
        incomingView.setVisibility(View.VISIBLE);
        boolean isCompletion = isDirectionCompleting(direction);

        animateFade(incomingView, duration, interpolator, direction,
                createTransitionListener(isCompletion, direction, ScrollDirection.FORWARD, incomingView, incomingPage, false));

        animateSlideIn(outgoingView, duration, interpolator, direction, screenWidth,
                createTransitionListener(isCompletion, direction, ScrollDirection.BACKWARD, outgoingView, outgoingPage, true));

        // A reverted slide keeps currentIndex, while a completed one moves it by one and, for user
        // gestures only, logs the swipe and plays a light tap.
        if (!isCompletion) {
            trimPages();
            if (direction == ScrollDirection.FORWARD) {
                currentIndex++;
                if (byInteraction) {
                    AnalyticsEvents.navigateForward("swipe");
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP);
                }
            } else {
                currentIndex--;
                if (byInteraction) {
                    AnalyticsEvents.navigateBack("swipe");
                    TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP);
                }
            }
        }
        // Sent for reverted slides too, carrying the animation duration.
        sendPageChangedBroadcast(duration);
        return true;
    }


    public boolean onGestureEnd(MotionEvent aEvent) {
        RibbonController2.setSuppressTap(false);

        if (this.transitionDirection != null) {
            // Horizontal displacement at release, 0 when no start position was recorded.
            float startX = stackRoot.getInitialGestureX() == null ? 0F : aEvent.getX() - stackRoot.getInitialGestureX();

            boolean beyondThreshold = Math.abs(startX) > flingThreshold;

            // Dragged beyond the threshold: finish in the drag direction
            if (beyondThreshold) {
                this.slideTo(250, startX > 0 ? ScrollDirection.BACKWARD : ScrollDirection.FORWARD, true);
                return true;
            }

            // Otherwise decide by the half of the screen where the gesture ended
            ScrollDirection direction = aEvent.getX() < this.midpointX
                    ? ScrollDirection.FORWARD
                    : ScrollDirection.BACKWARD;

            // On a 1000 px screen (midpoint 500), a short drag released at x 300 slides forward
            // and one released at 700 slides backward; slideTo then decides whether that completes
            // or reverts the gesture.
            this.slideTo(250, direction, true);
        }
        // Reports the event as handled even when no transition was started.
        return true;
    }

    public boolean onFling(MotionEvent aEvent, MotionEvent bEvent, float velocity) {
        if (this.dragging && aEvent != null && bEvent != null) {
            float distanceX = Math.abs(bEvent.getRawX() - aEvent.getRawX());
            float delta = (float) stackRoot.getWidth() - Math.max(0.0F, distanceX);
            // The time left to cover the remaining width at this speed: width 1000, distance 400
            // and velocity 2000 px/s give 600*1000/2000 = 300 ms, under the 400 ms cap.
            int remainingDuration = Math.abs((int) (delta * 1000.0F / velocity));
            // Only a rightward fling released past the first quarter of the screen settles
            // backward, capped at 400 ms; any other release is left to onGestureEnd.
            if (bEvent.getRawX() > (float) (AppUtils.getScreenWidth() / 4) && velocity > 0.0F) {
                this.slideTo(Math.min(400, remainingDuration), ScrollDirection.BACKWARD, true);
            } else {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The stack moves its index in slideTo, so a page's slide needs nothing more here.
     */
    @Override
    public void onScrollReverted() {}

    @Override
    public void onScrolledBackward() {}

    @Override
    public void onScrolledForward() {}

    @Override
    public void onScrollCompleted() {}

    /**
     * The stack does not use pager scroll positions.
     */
    @Override
    public void onPageScrolled(int position, int positionOffset, int positionOffsetPixels, List items, int invisibleCount, boolean isDragging) {}

    @Override
    public void setScrollOffset(int position, int yOffset) {
        // Every page gets the same vertical position so all stacked carousels stay aligned.
        for (Object obj : pages) {
            ((CarouselPage) obj).scrollTo(position, yOffset);
        }
    }
}
