/*
 * Consumes every touch on its view by returning true in all cases, and asks MainActivity to open
 * the material certificates page only for the one action value it checks.
 */
package app.client;

import android.view.MotionEvent;
import android.view.View;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class MaterialCertsTouchListener implements View.OnTouchListener {
    MaterialCertsTouchListener(MorePageView morePageView) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != 1) {
            return true;
        }
        ((MainActivity) MainActivity.getActivity()).materialCertsPageButtonPressed(view);
        return true;
    }
}
