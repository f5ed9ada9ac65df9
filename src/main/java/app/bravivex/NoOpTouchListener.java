/*
 * Consumes every touch on its view by returning true, so none reaches handlers beneath it.
 */
package app.bravivex;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    NoOpTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
