/*
 * Hides the main activity's ribbon when one exists, then gives short-tap feedback. The fragment
 * passed to the constructor is ignored.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import app.client.TapFeedback;
import app.client.TapFeedbackKt;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class ShortTapRunnable implements Runnable {
    ShortTapRunnable(FenriNoFragment dynamicFlowfragment) {
    }

    @Override
    public void run() {
        // The hide is skipped when the ribbon is null, but the tap feedback below always runs.
        if (((MainActivity) MainActivity.getInstance()).getRibbon() != null)
            ((MainActivity) MainActivity.getInstance()).hideRibbon();
        TapFeedbackKt.onTap(TapFeedback.SHORT_TAP);
    }
}
