/*
 * Passes each touch to the owner's scale detector and returns false, so the view also handles the
 * touch itself.
 */
package app.webview;

import android.view.MotionEvent;
import android.view.View;

class PopoverTouchListener implements View.OnTouchListener {
  final WebContentFragment owner;

  PopoverTouchListener(final WebContentFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    owner.getScaleDetector().onTouchEvent(motionEvent);
    return false;
  }
}
