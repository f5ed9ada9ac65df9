/*
 * Accept handler for the terms dialog: it dismisses the dialog, then sends a local
 * termsandconditions broadcast with no data extra. MainActivityReceiver handles that broadcast by
 * quietly reloading the current section.
 */
package com.drabetia.drabetia_carr_app.architecture;

import broadcast.BroadcastSender;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class TermsAcceptClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    TermsAcceptClickListener(MainActivity activity, AlertDialog dialog) { this.dialog = dialog; }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent("termsandconditions");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MainActivity.getAppContext()).sendBroadcast(intent);
    }
}
