/*
 * Touch handler that asks the host page to send an email when a finger lifts off the view.
 */
package app.certificate;

import android.view.MotionEvent;
import android.view.View;

public final class EmailTouchListener implements View.OnTouchListener {
    final BelraTorInfoPage host;

    EmailTouchListener(BelraTorInfoPage host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Integer action = event == null ? null : Integer.valueOf(event.getAction());
        if (action != null && action == MotionEvent.ACTION_UP) {
            host.sendEmail();
        }
        // Returning true consumes every event, so the view's own onTouchEvent and click handling
        // never run.
        return true;
    }
}
