/*
 * Turns the server's reply to an authentication check into navigation on MainActivity. If the
 * AuthntSt code equals AuthState.Authenticated, the page content is refreshed; any other code, a
 * warning or an error opens the login controller.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.login.AuthState;
import app.network.ResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

class AuthenticationResponseHandler extends ResponseHandler {
    final MainActivity activity;
    AuthenticationResponseHandler(MainActivity activity) { this.activity = activity; }
    /**
     * If the JSON body cannot be parsed, status keeps its starting value of 1 and is compared
     * exactly as a parsed code would be; MessageTxt is read but does not affect the outcome.
     */
    @Override
    public void onSuccess(Message msg) { int status = 1; String message = ""; try { JSONObject json = new JSONObject((String) msg.obj); status = json.getInt("AuthntSt"); message = json.getString("MessageTxt"); } catch (JSONException jsonEx) {} if(status != AuthState.Authenticated.getCode()) { activity.launchLoginController(null); } else { activity.refreshPageContent(); } }
    @Override
    public void onWarning(Message msg) { this.onError(msg); }
    @Override
    public void onError(Message msg) { activity.launchLoginController(null); }
}
