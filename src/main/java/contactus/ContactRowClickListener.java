/*
 * Handles a tap on a contact row. It broadcasts the row's prepared intent through the local
 * broadcast manager of the app context, then logs an analytics event chosen from the intent's
 * "crspndncMode" extra.
 */
package contactus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsEvents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class ContactRowClickListener implements View.OnClickListener {

final Intent intent;

ContactRowClickListener(ContactUsFragment fragment, Intent intent) {
        this.intent = intent;
        }

@Override
public void onClick(View view) {
        // Send the ContactUs intent, then log the contact mode.

        LocalBroadcastManager.getInstance(MainActivity.getActivity().getApplicationContext()).sendBroadcast(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
        // The three handled modes match the values showBranch puts on its intents. Any other
        // non-empty mode is broadcast but not logged.
        String mode = bundle.getString("crspndncMode");
        if (!mode.isEmpty())
        {
        if (mode.equals("CALL"))
        {
        AnalyticsEvents.selectContactUsCall("contact us row",null);
        }
        else if (mode.equals("EMAIL"))
        {
        AnalyticsEvents.selectContactUsEmail("contact us row",null);
        }
        else if (mode.equals("TEXT"))
        {
        AnalyticsEvents.selectContactUsText("contact us row",null);
        }
        }
        }
        }
        }
