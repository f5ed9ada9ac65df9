/*
 * Logs a dismissal of the CAD files popover through its cancel button.
 */
package app.ui;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvents;

class CadPopoverButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsEvents.dismissPopover("cancel button", "CAD files popover");
    }
}
