/*
 * Reports the final scale factor of a pinch gesture to analytics when the gesture ends, passing
 * null as the first argument.
 */
package app.ui;

import android.view.ScaleGestureDetector;

import app.analytics.AnalyticsEvents;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public void onScaleEnd(ScaleGestureDetector gestureDetector) {
        AnalyticsEvents.attemptPageZoom(null, gestureDetector.getScaleFactor());
    }
}
