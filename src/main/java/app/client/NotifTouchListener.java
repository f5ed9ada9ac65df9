/*
 * Touch listener that feeds every event on the banner to the gesture detector and reports each one
 * as consumed.
 */
package app.client;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class NotifTouchListener implements View.OnTouchListener {
    final GestureDetector detector;
    NotifTouchListener(GenericNotification notif, GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        // Returning true for the down event is what lets the detector receive the rest of the
        // gesture.
        return true;
    }
};
