/*
 * Parses a login reply after the base fields. logged_in is read when present and loggedIn stays
 * false otherwise; getBoolean throws JSONException when a value cannot be read as a boolean.
 */
package app.sharing;

import app.catalog.model.BaseResponse;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponse extends BaseResponse {
    private boolean loggedIn;

    public LoginResponse(JSONObject data) throws JSONException {
        super(data);
        Intrinsics.checkNotNullParameter(data, "data");

        if (data.has("logged_in")) {
            this.loggedIn = data.getBoolean("logged_in");
        }

        if (this.loggedIn && data.has("status")) {
            data.getBoolean("status");
        }
    }
}
