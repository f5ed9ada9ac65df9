/*
 * Wraps one carousel in an inflated vertical pager and relays page-transition callbacks. The
 * constructor inflates the pager, attaches an adapter built on the current activity's fragment
 * manager and places it on the carousel's start index. The stack then calls the four callback
 * methods, which show or hide the current fragment before passing the event on to the single
 * registered callback.
 */
package app.historystack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.PagingViewPager;
import com.drabetia.drabetia_carr_app.Views.VerticalCarouselView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class CarouselPage extends PagerController implements PageCallback {

    private PageCallback callback;

    public CarouselPage(Carousel carousel, LayoutInflater Inflater, ViewGroup container) {
        super();
        this.carousel = carousel;
        buildView(Inflater, container);
    }

    private void buildView(LayoutInflater inflater, ViewGroup container){
        this.viewPager = (PagingViewPager) inflater.inflate(R.layout.vertical_carousel_view, container, false);
        // The current activity must be a MainActivity, otherwise this cast fails.
        this.pagerAdapter = new PagerAdapter(this, ((MainActivity) MainActivity.getCurrentActivity()).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(AppUtils.getInterPageMargin());
        // Unclipped children let the neighbouring pages, kept alive by the offscreen limit of 2,
        // draw beyond the pager's own bounds.
        viewPager.setClipChildren(false);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        if(carousel!=null&&pagerAdapter!=null) {
            if (viewPager != null) {
                int selected = carousel.getStartIndex();
                // Both candidate offsets equal the start index modulo the size, and the negative
                // one is taken when the start lies nearer the end. With size 5 and start 4, |4-5|
                // is 1, so the offset is -1 and the item is 2500/5*5-1 = 2499; with start 1 the
                // offset stays 1, giving 2501.
                int offset = selected > Math.abs(carousel.getStartIndex() - carousel.getSize())
                        ? carousel.getStartIndex() - carousel.getSize() : selected;
                // Start at a multiple of the item count near 2500, shifted by the selected index
                viewPager.setCurrentItem(2500 / carousel.getSize() * carousel.getSize() + offset, false);
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Holds one listener; a later call replaces it.
     */
    public void setCallback(PageCallback callback){
        this.callback = callback;
    }

    /**
     * The page slid away or was covered: its current fragment stops.
     */
    @Override
    public void onScrollReverted() {
        if (getCurrentFragment() != null)
            getCurrentFragment().hide();
        if (callback != null)
            callback.onScrollReverted();
    }

    /**
     * The page came back into view: its current fragment starts again.
     */
    @Override
    public void onScrolledBackward() {
        if (getCurrentFragment() != null)
            getCurrentFragment().show();
        if (callback != null)
            callback.onScrolledBackward();
    }

    /**
     * The page came in as the new page: its current fragment starts.
     */
    @Override
    public void onScrolledForward() {
        if (getCurrentFragment() != null)
            getCurrentFragment().show();
        if (callback != null)
            callback.onScrolledForward();
    }

    @Override
    public void onScrollCompleted() {
        if (callback != null)
            callback.onScrollCompleted();
    }

    public View getView(){
        return viewPager;
    }

    /**
     * The inflated layout root must be a VerticalCarouselView for this cast to hold.
     */
    public void scrollTo(int position, int yOffset) {
        ((VerticalCarouselView)viewPager).adjustTranslations(position, yOffset);
    }
}
