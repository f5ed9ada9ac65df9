package app.historystack;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {

	final HistoryPageStack owner;

	PagerTouchListener(HistoryPageStack owner){
		this.owner = owner;
	}

	/**
	 * Up and cancel reach the gesture detector too: a fling it reports settles the pages, any other
	 * release ends the gesture. Returning true consumes every event.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			if (!owner.gestureDetector.onTouchEvent(event)) {
				owner.onGestureEnd(event);
			}
		}
		else {
			owner.gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
