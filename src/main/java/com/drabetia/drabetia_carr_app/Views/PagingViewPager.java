/*
 * ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch handlers
 * return false without passing the event to ViewPager, so touches neither turn pages nor get taken
 * from child views.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;
import app.ui.AppUtils;

public class PagingViewPager extends ViewPager
{
    boolean pagingEnabled = true;

    public PagingViewPager(Context context, AttributeSet attr)
    {
        super(context, attr);
        int id = AppUtils.generateViewId();
        setId(id);
    }

    public void setPagingEnabled(boolean enabled)
    {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Short-circuit: when disabled, the superclass handler is never called, so no drag or
        // scroll state starts.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
