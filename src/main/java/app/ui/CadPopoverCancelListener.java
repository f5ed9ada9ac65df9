/*
 * Logs a dismissal of the CAD files popover when the dialog is cancelled rather than closed with a
 * button.
 */
package app.ui;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvents;

class CadPopoverCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        AnalyticsEvents.dismissPopover("background", "CAD files popover");
    }
}
