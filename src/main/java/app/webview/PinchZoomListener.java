/*
 * A scale-gesture listener for the owner's web content. When a pinch begins it runs the page's
 * unloadPinnedContent script, and when the pinch ends it reports the scale factor to analytics.
 */
package app.webview;

import android.view.ScaleGestureDetector;

import app.analytics.AnalyticsEvents;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  final WebContentFragment owner;

  PinchZoomListener(final WebContentFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onScaleBegin(final ScaleGestureDetector detector) {
    final boolean scaled = super.onScaleBegin(detector);
    // The base listener returns true, so the script runs at the start of every pinch.
    if (scaled) {
      owner.webView.loadUrl("javascript:unloadPinnedContent()");
    }

    return scaled;
  }

  @Override
  public void onScaleEnd(final ScaleGestureDetector detector) {
    AnalyticsEvents.changePageZoom(detector.getScaleFactor());
  }
}
