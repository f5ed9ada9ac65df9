package app.historystack;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns detector callbacks into HistoryPageStack calls. A fling passes only the horizontal
 * velocity, and a scroll passes just the two events, leaving distances to the owner.
 */
class PagerGestureListener extends GestureDetector.SimpleOnGestureListener{

	final HistoryPageStack owner;

	PagerGestureListener(HistoryPageStack owner){
		this.owner = owner;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY){
		// The return value tells the touch listener whether a release was handled as a fling or
		// must end the gesture through onGestureEnd.
		return owner.onFling(event1, event2, velocityX);
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2,  float distanceX, float distanceY){
		return owner.onDragPage(event1, event2);
	}

}
