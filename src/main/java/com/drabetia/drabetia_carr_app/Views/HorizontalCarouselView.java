package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalCarouselView extends PagingViewPager {

	public HorizontalCarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	private void initView() {
		// Children may draw outside their bounds so neighbouring pages show beside the current
		// one.
		this.setClipChildren(false);
	}

	/**
	 * Intercepts only while paging is enabled; exceptions thrown by the pager are ignored.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isActive = false;
		try {
			// Exceptions thrown by the pager are swallowed and treated as no intercept.
			isActive = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		}
		return pagingEnabled && isActive;
	}

	/**
	 * Overriding this to disable touch events if sliding is disabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Saved pager state is discarded; null is passed instead.
		super.onRestoreInstanceState(null);
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		// The pager sees the width minus the page margin: 400 wide with margin 20 gives 380.
		super.onSizeChanged(xNew - this.getPageMargin(), yNew, xOld - this.getPageMargin(), yOld);
	}
}
