package app.login;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's login and session data, as the server replies to user-info and login requests.
 * The session's login state ("4" for a signed-in account) is kept for the whole app.
 */
public class LoginData {
    private static String loginState;

    public String message;
    public String alias;
    public String email;
    public String accessToken;
    public Boolean retryable;
    public ArrayList<VerificationMethod> methods;
    private String contactName;

    /** A two-step verification method offered at login. */
    public static class VerificationMethod {
        public String accountId;
        public String secret;

        VerificationMethod(JSONObject json) {
            this.accountId = json.optString("AccountId", "");
            this.secret = json.optString("Secret", "");
        }
    }

    public LoginData(JSONObject json) throws JSONException {
        this.message = json.has("Message") ? json.getString("Message") : null;
        this.alias = json.optString("Alias", "");
        this.email = json.has("Email") ? json.getString("Email") : null;
        this.accessToken = json.has("AccessToken") ? json.getString("AccessToken") : null;
        this.retryable = json.has("Retryable") ? json.getBoolean("Retryable") : null;
        this.contactName = json.has("ContactName") ? json.getString("ContactName") : null;
        if (json.has("Methods")) {
            JSONArray list = json.getJSONArray("Methods");
            this.methods = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                this.methods.add(new VerificationMethod(list.getJSONObject(i)));
            }
        }
        if (json.has("LoginState")) {
            loginState = json.getString("LoginState");
        }
    }

    public String getContactName() {
        return this.contactName;
    }

    public static String getLoginState() {
        return loginState;
    }

    public static void setLoginState(String state) {
        loginState = state;
    }

    public static String getAccountType() {
        return loginState;
    }

    public static String getLoginStatus() {
        return loginState;
    }

    public static String getAuthState() {
        return loginState;
    }

    public static String getCurrent() {
        return loginState;
    }

    public static String userType() {
        return loginState;
    }
}
