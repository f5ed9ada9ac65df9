/*
 * A scroll view that counts vertical overscrolls at its bottom and notifies a listener at most
 * once per touch gesture. Scrolling off the exact bottom zeroes the count. Lifting or cancelling a
 * touch clears the once-per-gesture latch and sends a "scrollStateIdle" broadcast through
 * BroadcastSender.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class OverscrollScrollView extends ScrollView {

	ActionCallback bottomOverscrollListener;
	/**
	 * Goes up once per gesture that hits the bottom edge. It goes back to 0 when the scroll
	 * position leaves the bottom or resetBottomOverScrollCount is called.
	 */
	int bottomOverScrollCount = 0;
	/**
	 * A latch that stops further counts within the same gesture. onTouchEvent clears it when a
	 * finger is lifted.
	 */
	boolean overscrolled = false;

	public OverscrollScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Overscroll is always enabled, even for short content, so onOverScrolled still fires at
		// the edges.
		setOverScrollAlways();
	}

	private void setOverScrollAlways() {
		this.setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public void resetBottomOverScrollCount() {
		bottomOverScrollCount = 0;
	}

	public int getBottomOverScrollCount() {
		return bottomOverScrollCount;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// Only a vertical clamp at the bottom edge counts (content no taller than the view has only one edge).
		// Without a listener, nothing is counted.
		if (!overscrolled && clampedY && (scrollY > 0 || getChildCount() == 0 || getChildAt(0).getHeight() <= getHeight()) && bottomOverscrollListener != null) {
			bottomOverScrollCount++;
			overscrolled = true;
			bottomOverscrollListener.onAction();
		}

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Needs at least one child. diff is 0 only when the last child's bottom lines up with the
		// visible bottom. With a child bottom of 1200 and a height of 800, scrollY 400 keeps the
		// count, while 390 gives diff 10 and resets it.
		View view = (View) getChildAt(getChildCount() - 1);
		int diff = view.getBottom() - (getHeight() + getScrollY());
		if (!(diff == 0)) {
			bottomOverScrollCount = 0;
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();

		Intent intent = new Intent("scrollStateIdle");

		// POINTER_UP is included, so lifting a second finger also re-arms the latch and sends the
		// broadcast.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
			overscrolled = false;
			BroadcastSender.getInstance(MainActivity.getAppContext()).sendBroadcast(intent);
		}
		
		return super.onTouchEvent(ev);
	}
	
	public void setOnBottomOverscrollListener(ActionCallback actionCallback) {
		bottomOverscrollListener = actionCallback;
	}

}
