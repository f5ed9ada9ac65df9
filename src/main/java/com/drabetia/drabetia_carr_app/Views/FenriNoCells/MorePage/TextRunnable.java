/*
 * Run by the contact cell's text button: broadcasts an "initCrspndnc" intent with "crspndncMode"
 * set to "TEXT", then logs the contact-us text analytics event.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage;

import android.content.Intent;

import app.analytics.AnalyticsEvents;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class TextRunnable implements Runnable {
    TextRunnable(MorePageContactUsCell morePageContactUsCell) {}

    @Override
    public void run() {
        Intent intent = new Intent("initCrspndnc");
        intent.putExtra("crspndncMode", "TEXT");

        BroadcastSender.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
        AnalyticsEvents.selectContactUsText("more menu", null);

    }
}
