package analytics2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recorded event, as kept in the store and sent in an actions request.
 */
class Event {
    String id;
    String key;
    String type;
    Map segmentation;
    int timestamp;
    String session;

    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("key", key);
            json.put("type", type);
            json.put("timestamp", timestamp);
            json.put("visit_id", session);
            if (segmentation != null) {
                json.put("segmentation", new JSONObject(segmentation));
            }
        } catch (JSONException e) {
            // Keys are fixed and values are plain types, so put does not fail.
        }
        return json;
    }

    JSONObject toJson() {
        return toJsonObject();
    }

    static Event fromJson(JSONObject json) {
        Event event = new Event();
        event.id = json.optString("id", null);
        event.key = json.optString("key", null);
        event.type = json.optString("type", null);
        event.timestamp = json.optInt("timestamp");
        event.session = json.optString("visit_id", null);
        JSONObject segments = json.optJSONObject("segmentation");
        if (segments != null) {
            Map map = new java.util.HashMap();
            for (java.util.Iterator<String> keys = segments.keys(); keys.hasNext(); ) {
                String name = keys.next();
                map.put(name, segments.opt(name));
            }
            event.segmentation = map;
        }
        return event;
    }
}
