/*
 * Contact popover that offers CALL, EMAIL and TEXT in an AlertDialog over MainActivity's current
 * activity. Choosing an option sends a local broadcast with action initCrspndnc carrying the mode
 * and any non-null subject, body and address extras, then logs the matching analytics selection.
 * Dismissal by the cancel button and by cancelling from the background are logged separately, each
 * with the tracking location. showContactDialogDefaults lets callers omit arguments through a bit
 * mask.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.AnalyticsEvents;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class ContactUsPopover {

    /**
     * Each string is both the dialog item label and the broadcast mode, and the analytics switch
     * matches these exact values.
     */
    private String[] contactOptions = {"CALL", "EMAIL", "TEXT"};

    private static final void showBuilderDialog(AlertDialog.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$builder");
        builder.create().show();
    }

    private static final void onContactOptionSelected(ContactUsPopover popover, String emailSubject, String textMessageBody,
            String address, String trackingLocation, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(popover, "this$0");
        Intrinsics.checkNotNullParameter(trackingLocation, "$trackingLocation");
        Intent intent = new Intent("initCrspndnc");
        // which is the index of the tapped item, so it selects from the same array the dialog was
        // built from; for example 1 gives EMAIL.
        String mode = popover.getContactOptions()[which];
        intent.putExtra("crspndncMode", mode);
        if (emailSubject != null) {
            intent.putExtra("crspndncEmailSubject", emailSubject);
        }
        if (textMessageBody != null) {
            intent.putExtra("crspndncTextMessageBody", textMessageBody);
        }
        if (address != null) {
            intent.putExtra("crspndncAddr", address);
        }
        // The broadcast goes out before the analytics event, and through LocalBroadcastManager it
        // reaches only receivers registered in this app process.
        LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
        switch (mode) {
            case "CALL":
                AnalyticsEvents.selectContactUsCall(trackingLocation, null);
                break;
            case "EMAIL":
                AnalyticsEvents.selectContactUsEmail(trackingLocation, null);
                break;
            case "TEXT":
                AnalyticsEvents.selectContactUsText(trackingLocation, null);
                break;
            default:
                break;
        }
    }

    private static final void onCancelClicked(String trackingLocation, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(trackingLocation, "$trackingLocation");
        AnalyticsEvents.dismissPopover("cancel button", trackingLocation);
    }

    private static final void onDialogCancelled(String trackingLocation, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(trackingLocation, "$trackingLocation");
        AnalyticsEvents.dismissPopover("background", trackingLocation);
    }

    /**
     * Each set mask bit replaces one argument by its default: 1 clears the subject, 2 the body, 8
     * the address, and 4 sets the location to "contact us popover". Mask 15 thus turns any
     * arguments into showContactDialog(null, null, "contact us popover", null); marker is not
     * read.
     */
    public static void showContactDialogDefaults(ContactUsPopover contactUsPopover, String emailSubject, String textMessageBody,
            String trackingLocation, String address, int mask, Object marker) {
        String subject;
        String body;
        String location;
        if ((mask & 1) != 0) {
            subject = null;
        } else {
            subject = emailSubject;
        }
        if ((mask & 2) != 0) {
            body = null;
        } else {
            body = textMessageBody;
        }
        if ((mask & 4) != 0) {
            location = "contact us popover";
        } else {
            location = trackingLocation;
        }
        contactUsPopover.showContactDialog(subject, body, location, (mask & 8) != 0 ? null : address);
    }

    public final String[] getContactOptions() {
        return this.contactOptions;
    }

    public final void showContactDialog(String emailSubject, String textMessageBody, String trackingLocation, String address) {
        Intrinsics.checkNotNullParameter(trackingLocation, "trackingLocation");
        // The builder is assembled on the calling thread, but create and show are posted through
        // runOnUiThread, which runs them at once when already on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getCurrentActivity());
        builder.setItems(this.contactOptions,
                        (dialog, which) -> onContactOptionSelected(this, emailSubject, textMessageBody, address, trackingLocation, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(trackingLocation, dialog, which))
                .setOnCancelListener(dialog -> onDialogCancelled(trackingLocation, dialog));
        MainActivity.getCurrentActivity().runOnUiThread(() -> showBuilderDialog(builder));
    }
}
