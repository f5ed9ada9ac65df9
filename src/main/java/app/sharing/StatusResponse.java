/*
 * Parses a status reply through the base response. A status key, if present, must hold a value
 * readable as a boolean, or getBoolean throws JSONException.
 */
package app.sharing;

import app.catalog.model.BaseResponse;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusResponse extends BaseResponse {
    public StatusResponse(JSONObject data) throws JSONException {
        super(data);
        Intrinsics.checkNotNullParameter(data, "data");

        if (data.has("status")) {
            data.getBoolean("status");
        }
    }
}
