/*
 * The commit action for AdditionalSpecsCell's text field, installed there as updateRunnable2. It
 * broadcasts "dismissKeyboard" and reads the field's populated text. Empty text deselects the cell
 * and calls selectCell with the cell's tag. Otherwise it selects the cell, stores the text as the
 * model's selected value and passes the tag and value to showErrorMessage. The tag must be an
 * Integer for these casts.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Intent;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class ValueCommitRunnable implements Runnable {

    final AdditionalSpecsCell cell;

    ValueCommitRunnable(AdditionalSpecsCell additionalSpecsCell) {
        this.cell = additionalSpecsCell;
    }

    public void run() {
        Intent intent = new Intent("dismissKeyboard");
        BroadcastSender.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(intent);
        String textFieldText = this.cell.textField.getPopulatedText();
        // getPopulatedText must return a non-null string here. An empty value leaves the model's
        // selected value unchanged.
        if (textFieldText.length() == 0) {
            this.cell.setSelected(false);
            this.cell.listener.selectCell((Integer) this.cell.getTag());
            return;
        }
        this.cell.setSelected(true);
        this.cell.model.setSelectedValue(textFieldText);
        this.cell.listener.showErrorMessage((Integer) this.cell.getTag(), this.cell.model.getSelectedValue());
    }
}
