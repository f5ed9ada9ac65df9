/*
 * Negative-button handler attached by ButtonsShowListener. It cancels the dialog and clears the
 * activity's termsShown flag. When the top panel is a BraviVexPanel, it also places the order from
 * that panel's footer; with any other top panel it does nothing more.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.DialogInterface;
import android.view.View;

import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

import app.container.PanelController;

class BraviVexCancelClickListener implements View.OnClickListener {
    final ButtonsShowListener holder;
    final DialogInterface dialog;
    BraviVexCancelClickListener(ButtonsShowListener holder, DialogInterface dialog) { this.holder = holder; this.dialog = dialog; }
    @Override
    public void onClick(View v) { dialog.cancel(); holder.activity.termsShown = false; PanelController topVC = holder.activity.getCurrentPanel(); if(topVC instanceof BraviVexPanel) { ((BraviVexPanel) topVC).placeOrderFromFooter(); } }
}
