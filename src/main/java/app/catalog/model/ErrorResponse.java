/*
 * Error reply wrapper: the base status plus the "message" text, empty when that key is absent.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponse extends BaseResponse {
    private final String message;
    private final String messageKey;

    public ErrorResponse(JSONObject jsonObject) throws JSONException {
        // super reads status first, so a non-boolean status throws before the message is read.
        super(jsonObject);
        this.messageKey = "message";
        String value = "";
        if (jsonObject.has("message")) {
            value = jsonObject.getString("message");
            Intrinsics.checkNotNullExpressionValue(value, "{\n        jsonObject.getString(errorMessageKey)\n    }");
        }
        this.message = value;
    }

    public final String getMessage() {
        return this.message;
    }
}
