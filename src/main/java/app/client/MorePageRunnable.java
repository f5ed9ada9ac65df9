/*
 * Runnable that logs out through the current activity, which must be a MainActivity for the cast
 * to succeed.
 */
package app.client;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class MorePageRunnable implements Runnable {
    MorePageRunnable(MorePageView morePageView) {
    }

    @Override
    public void run() {
        ((MainActivity) MainActivity.getCurrentActivity()).logout();
    }
};
