/*
 * Broadcasts page data titled exactly "TermsAndConditions" with action "termsandconditions",
 * carrying the data under the "data" extra and sent through the application context of the
 * MainActivity instance. Other pages, warnings and errors produce nothing.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Message;

import app.dynamicpanel.PageData;
import app.network.ResponseHandler;
import broadcast.BroadcastSender;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.io.Serializable;

class TermsAndConditionsHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message msg) {
        if (msg.obj instanceof PageData) {
            PageData data = (PageData) msg.obj;
            // Putting the constant first keeps a null title from throwing; it simply fails the
            // match.
            if ("TermsAndConditions".equals(data.getTitle())) {
                Intent intent = new Intent("termsandconditions");
                // This cast throws ClassCastException at runtime unless the PageData object
                // implements Serializable.
                intent.putExtra("data", (Serializable) data);
                try {
                    BroadcastSender.getInstance(MainActivity.getInstance().getApplicationContext()).sendBroadcast(intent);
                } catch (ActivityNotFoundException e) {

                }

            }
        }
    }
    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }
    @Override
    public void onError(Message msg) {
    }

}
