/*
 * Parses the out-of-band messages array of a JSON response into a list of OutOfBandMessage. parse
 * builds the object from raw text and returns null when the text is not valid JSON. The
 * constructor yields an empty list for a null object, a missing key or a value that is not an
 * array.
 */
package app.dynamicpanel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutOfBandMessages {
    private List<OutOfBandMessage> messages = new ArrayList();

    public OutOfBandMessages(JSONObject json) {
        if (json != null && json.opt("out-of-band messages") instanceof JSONArray) {
            JSONArray array = json.optJSONArray("out-of-band messages");
            if (array != null) {
                for(int i = 0; i < array.length(); ++i) {
                    JSONObject msg = array.optJSONObject(i);
                    // Entries that are not JSON objects are skipped instead of failing the whole
                    // list.
                    if (msg != null) {
                        this.messages.add(new OutOfBandMessage(msg));
                    }
                }
            }

        }
    }

    public static OutOfBandMessages parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            return new OutOfBandMessages(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public List<OutOfBandMessage> getMessages() {
        return this.messages;
    }
}
