/*
 * ViewPager configured as a carousel. It lets pages draw outside their bounds, applies
 * CarouselPageTransformer, turns off the overscroll effect, and uses reflection to replace
 * ViewPager's private mScroller with a CarouselScroller, which then drives page settling. It never
 * intercepts touches, drops saved state on restore, and reports its width to ViewPager reduced by
 * the page margin.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import app.historystack.CarouselScroller;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.lang.reflect.Field;

public class VerticalCarouselView extends PagingViewPager
{
    private CarouselScroller scroller = null;

    public VerticalCarouselView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        configure();
    }

    private void configure()
    {
        this.setClipChildren(false);
        this.setPageTransformer(true, new CarouselPageTransformer(this));

        this.setOverScrollMode(View.OVER_SCROLL_NEVER);

        replaceScroller();
    }

    private void replaceScroller()
    {
        try
        {
            // swap the pager's scroller field for the carousel scroller
            final Class<?> viewpager = ViewPager.class;
            // The field is looked up on ViewPager.class because mScroller is declared there. Each
            // failure is rethrown unchecked, so a missing field makes construction fail.
            final Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // Also keeps the new scroller in this.scroller; the local Field named scroller hides
            // that field, which is why the explicit this is used.
            scroller.set(VerticalCarouselView.this, this.scroller = new CarouselScroller(MainActivity.getAppContext()));
        }
        catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalArgumentException e)
        {
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    public void adjustTranslations(final int scrollX, final int scrollY)
    {
        for (int i = 0; i < this.getChildCount(); ++i)
        {
            if (i != this.getCurrentItem())
            {
                final View child = this.getChildAt(i);
                // Multiplies each non-current child's existing Y translation by 10, so repeated
                // calls compound: 5 becomes 50, then 500. The scrollX and scrollY arguments are
                // not read.
                child.setTranslationY(child.getTranslationY() * 10);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state)
    {
        // Passes null, so none of the saved pager state, such as the current item, is restored.
        super.onRestoreInstanceState(null);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        // Subtracts the page margin from both the new and old widths. For example, w=1080 with a
        // margin of 40 reaches ViewPager as 1040.
        super.onSizeChanged(w - this.getPageMargin(), h, oldw - this.getPageMargin(), oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        /* Never intercept touch events from the children */
        return false;
    }

}
