package com.drabetia.drabetia_carr_app.data.Objects.Login;

import app.login.LoginData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login data of the create-login and reset-password replies: the user's LoginData plus the
 * visitor's state and the session token.
 */
public class MobileVisitorLoginData extends LoginData {
    public String visitorState;
    public String sessionToken;

    public MobileVisitorLoginData(JSONObject json) throws JSONException {
        super(json);
        this.visitorState = json.has("VisitorState") ? json.getString("VisitorState") : null;
        this.sessionToken = json.has("SessionToken") ? json.getString("SessionToken") : null;
    }
}
