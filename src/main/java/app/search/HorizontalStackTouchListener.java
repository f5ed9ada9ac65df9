package app.search;

import android.view.MotionEvent;
import android.view.View;

import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;

/**
 * Clears a static flag on HorizontalStackView, so a touch on any view with this listener disables
 * gestures for every stack view.
 */
public final class HorizontalStackTouchListener implements View.OnTouchListener {

    HorizontalStackTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch turns the stack view's gestures off; the event is not consumed
        HorizontalStackView.gesturesEnabled = false;
        return false;
    }
}
