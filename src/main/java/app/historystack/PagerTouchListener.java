package app.historystack;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {

	final HistoryPageStack owner;

	PagerTouchListener(HistoryPageStack owner){
		this.owner = owner;
	}

	/**
	 * Up and cancel skip the gesture detector and end the gesture. Returning true consumes every
	 * event.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			owner.onGestureEnd(event);
		}
		else {
			owner.gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
