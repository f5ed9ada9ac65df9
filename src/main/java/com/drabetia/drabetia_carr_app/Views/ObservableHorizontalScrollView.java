/*
 * A horizontal scroll view that reports each scroll offset change to at most one
 * ViewLayoutListener, passing itself with the new and old offsets. Setting a listener replaces the
 * previous one, and setting null stops the reports.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private ViewLayoutListener scrollViewListener = null;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after the superclass has handled the change.
        if (scrollViewListener != null) {
            scrollViewListener.onLayoutChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ViewLayoutListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
