/*
 * Keeps action and type from one out-of-band message object, each becoming an empty string when
 * missing.
 */
package app.dynamicpanel;

import org.json.JSONObject;

public class OutOfBandMessage {
    public final String action;
    public final String type;

    public OutOfBandMessage(JSONObject logjam) {
        this.action = logjam.optString("action");
        logjam.optString("message");
        this.type = logjam.optString("type");
    }

}
