/*
 * Runnable that, when run, passes the stored button to the current activity's log-in handler; the
 * activity must be a MainActivity for the cast to succeed.
 */
package app.client;

import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class MorePageLogInRunnable implements Runnable {
    final RippleButton button;

    MorePageLogInRunnable(MorePageView morePageView, RippleButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        ((MainActivity) MainActivity.getCurrentActivity()).morePageLogInPressed(this.button);
    }
};
