/*
 * Wraps the reply to creating a collection: the base status plus the new collection id and a
 * message.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateCollectionResponse extends BaseResponse {
    private final long newCollectionId;
    private final String message;

    public CreateCollectionResponse(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        String message;
        // -1 stands for an absent new_collection_id, and message defaults to an empty string, so a
        // reply with only a status still parses.
        this.newCollectionId = jsonObject.has("new_collection_id") ? jsonObject.getLong("new_collection_id") : -1;
        if (jsonObject.has("message")) {
            message = jsonObject.getString("message");
            Intrinsics.checkNotNullExpressionValue(message, "{\n                jsonObject.getString(\"message\")\n            }");
        } else {
            message = "";
        }
        this.message = message;
    }

    public final long getNewCollectionId() {
        return this.newCollectionId;
    }

    public final String getMessage() {
        return this.message;
    }
}
