/*
 * A focus listener for OtherSpecCell's field that commits the typed value when it is called with
 * false, which View.OnFocusChangeListener passes when the view loses focus. It broadcasts
 * "dismissKeyboard". If the text is empty, it deselects the cell and calls selectCell. Otherwise
 * it selects the cell, stores the text on the model and passes it to showErrorMessage. The cell's
 * tag must hold an Integer for both listener calls.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Intent;
import android.view.View;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class SearchFocusListener implements View.OnFocusChangeListener {

    final OtherSpecCell cell;

    SearchFocusListener(OtherSpecCell otherSpecCell) {
        this.cell = otherSpecCell;
    }

    public void onFocusChange(View view, boolean loseFocus) {
        if (!loseFocus) {
            Intent i = new Intent("dismissKeyboard");
            BroadcastSender.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(i);
            String stringText = this.cell.textField.getText().toString();
            // An empty field deselects the cell and reports only its tag, without changing the
            // model's selected value.
            if (stringText.length() == 0) {
                this.cell.setSelected(false);
                this.cell.listener.selectCell((Integer) this.cell.getTag());
                return;
            }
            this.cell.setSelected(true);
            this.cell.model.setSelectedValue(this.cell.textField.getText().toString());
            this.cell.listener.showErrorMessage((Integer) this.cell.getTag(), this.cell.model.getSelectedValue());
        }
    }
}
