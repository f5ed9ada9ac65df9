/*
 * Pulls the Body text out of a reply's Message object and returns an empty string when either
 * Message or Body is absent.
 */
package app.order2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageParser {
    private MessageParser() {
    }

    /**
     * Only delegates to the private constructor, so instances carry no state.
     */
    public MessageParser(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final String getMessageBody(JSONObject jsonObj) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
        if (jsonObj.has("Message")) {
            // Throws JSONException when Message exists but is not a JSON object.
            JSONObject msgJson = jsonObj.getJSONObject("Message");
            if (msgJson.has("Body")) {
                String string = msgJson.getString(("Body"));
                Intrinsics.checkNotNullExpressionValue(string, "msgJson.getString((\"Body\"))");
                return string;
            }
        }
        return "";
    }
}
