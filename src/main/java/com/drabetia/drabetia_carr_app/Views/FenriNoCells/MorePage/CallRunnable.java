/*
 * Run by the contact cell's call button: logs the contact-us call analytics event, then broadcasts
 * an "initCrspndnc" intent with "crspndncMode" set to "CALL", using a broadcaster looked up from
 * the current activity's application context.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage;

import android.content.Intent;

import app.analytics.AnalyticsEvents;

import broadcast.BroadcastSender;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class CallRunnable implements Runnable {
    CallRunnable(MorePageContactUsCell morePageContactUsCell) {
    }

    @Override
    public void run() {
        AnalyticsEvents.selectContactUsCall("more menu", null);
        Intent intent = new Intent("initCrspndnc");
        intent.putExtra("crspndncMode", "CALL");

        BroadcastSender.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
    }
}
