/*
 * Negative-button handler for the dialog wired by DialogShowListener; it reads skipLink, linkUrl
 * and required back from that owner.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsEvents;

class DialogLinkClickListener implements View.OnClickListener {
    final DialogShowListener owner;
    final DialogInterface dialog;
    DialogLinkClickListener(DialogShowListener owner, DialogInterface dialog) { this.owner = owner; this.dialog = dialog; }
    /**
     * The URL opens as an ACTION_VIEW intent only when skipLink is false and linkUrl is non-empty,
     * and the link event is logged in every case. The dialog is cancelled only when it is not
     * required, so a required prompt stays open after the tap.
     */
    @Override
    public void onClick(View v) { if(!owner.skipLink) { if((owner.linkUrl != null) && (owner.linkUrl.length() > 0)) { Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(owner.linkUrl)); owner.activity.startActivity(browserIntent); } } AnalyticsEvents.selectUpgradeLink(); if(!owner.required) { dialog.cancel(); } }
}
