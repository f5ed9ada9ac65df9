/*
 * Attaches the button handlers once the dialog is shown, because AlertDialog.getButton has no
 * buttons before the dialog is created. Setting a View listener replaces the button's automatic
 * dismissal, so both handlers cancel the dialog themselves and reach MainActivity through this
 * holder.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ButtonsShowListener implements DialogInterface.OnShowListener {
    final MainActivity activity;
    final AlertDialog dialog;
    ButtonsShowListener(MainActivity activity, AlertDialog dialog) { this.activity = activity; this.dialog = dialog; }
    @Override
    public void onShow(DialogInterface dialogInterface) { dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new BraviVexCancelClickListener(this, dialogInterface)); dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CancelClickListener(this, dialogInterface)); }
}
