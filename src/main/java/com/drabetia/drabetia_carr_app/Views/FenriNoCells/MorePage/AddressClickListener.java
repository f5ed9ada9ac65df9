/*
 * Opens map directions for the branch shown in a contact cell: a click broadcasts a "launchMap"
 * intent carrying the joined address lines, then records a driving-directions analytics event with
 * the branch name.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsEvents;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class AddressClickListener implements View.OnClickListener {
    final MorePageContactUsCell cell;

    AddressClickListener(MorePageContactUsCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent("launchMap");
        // Reads the cell's branch at click time, so a later setData is picked up without a new
        // listener.
        i.putExtra("street address", MorePageContactUsCell.joinAddressLines(this.cell.data.streetAddressLines));

        BroadcastSender.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(i);
        AnalyticsEvents.openDrivingDirections("more menu", this.cell.data.branchName);
    }
}
