package app.ui;

import com.drabetia.drabetia_carr_app.Views.HorizontalStackView;

/**
 * Re-enables the page stack's gestures a moment after a touch elsewhere disabled them, as
 * ResetFlagThread does for the stack's own touches.
 */
class BackgroundRefreshTask implements Runnable {
    @Override
    public void run() {
        try {
            Thread.sleep(100);
            HorizontalStackView.gesturesEnabled = true;
        } catch (Exception e) {
        }
    }
}
