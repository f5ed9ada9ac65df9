package app.sharing;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusResponse {
    public StatusResponse(JSONObject data) throws JSONException {
        Intrinsics.checkNotNullParameter(data, "data");

        // An absent status is accepted. A present non-boolean one throws JSONException.
        if (data.has("status")) {
            data.getBoolean("status");
        }
    }
}
