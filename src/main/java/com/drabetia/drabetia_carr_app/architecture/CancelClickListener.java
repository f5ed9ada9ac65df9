/*
 * Positive-button handler attached by ButtonsShowListener. It cancels the dialog and clears
 * MainActivity.termsShown but, unlike the negative handler, leaves the current panel untouched.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ButtonsShowListener holder;
    final DialogInterface dialog;
    CancelClickListener(ButtonsShowListener holder, DialogInterface dialog) { this.holder = holder; this.dialog = dialog; }
    @Override
    public void onClick(View v) { dialog.cancel(); holder.activity.termsShown = false; }
}
