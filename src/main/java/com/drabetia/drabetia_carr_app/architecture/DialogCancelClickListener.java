/*
 * Positive-button handler that DialogShowListener installs only when a link will open. It logs the
 * upgrade-message cancel event before cancelling the dialog, and it does not store the owner
 * argument.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.DialogInterface;
import android.view.View;

import app.analytics.AnalyticsEvents;

class DialogCancelClickListener implements View.OnClickListener {
    final DialogInterface dialog;
    DialogCancelClickListener(DialogShowListener owner, DialogInterface dialog) { this.dialog = dialog; }
    @Override
    public void onClick(View v) { AnalyticsEvents.cancelUpgradeMessage(); dialog.cancel(); }
}
