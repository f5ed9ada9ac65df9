/*
 * Run by the contact cell's email button: broadcasts an "initCrspndnc" intent with "crspndncMode"
 * set to "EMAIL", and only after that logs the contact-us email analytics event.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage;

import android.content.Intent;

import app.analytics.AnalyticsEvents;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class EmailRunnable implements Runnable {
    EmailRunnable(MorePageContactUsCell morePageContactUsCell) {
    }

    @Override
    public void run() {
        Intent intent = new Intent("initCrspndnc");
        intent.putExtra("crspndncMode", "EMAIL");

        BroadcastSender.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
        AnalyticsEvents.selectContactUsEmail("more menu", null);

    }
}
