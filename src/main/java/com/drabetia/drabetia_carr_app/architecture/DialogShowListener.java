/*
 * Wires the buttons of a shown AlertDialog and keeps the skipLink, linkUrl and required settings
 * that DialogLinkClickListener reads through this object.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final MainActivity activity;
    final AlertDialog dialog;
    final Boolean skipLink, required;
    final String linkUrl;
    DialogShowListener(MainActivity activity, AlertDialog dialog, Boolean skipLink, String linkUrl, Boolean required) { this.activity = activity; this.dialog = dialog; this.skipLink = skipLink; this.linkUrl = linkUrl; this.required = required; }
    /**
     * The negative button always gets the link handler. The positive button gets the
     * analytics-logging cancel handler only when skipLink is false and linkUrl is non-empty;
     * otherwise it keeps whatever behavior the dialog gave it.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) { dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogLinkClickListener(this, dialogInterface)); if(!skipLink) { if((linkUrl != null) && (linkUrl.length() > 0)) { dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogCancelClickListener(this, dialogInterface)); } } }
}
