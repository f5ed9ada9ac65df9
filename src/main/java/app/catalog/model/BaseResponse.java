/*
 * Base for the JSON response wrappers; it keeps only the status flag, which is false when "status"
 * is absent.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    private final boolean status;

    /**
     * CreateCollectionResponse, ErrorResponse and ShareUrlResponse pass their whole object here,
     * so status is parsed the same way for each.
     */
    public BaseResponse(JSONObject jsonObject) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        if (jsonObject.has("logged_in")) {
            jsonObject.getBoolean("logged_in");
        }
        this.status = jsonObject.has("status") ? jsonObject.getBoolean("status") : false;
    }

    public final boolean getStatus() {
        return this.status;
    }
}
