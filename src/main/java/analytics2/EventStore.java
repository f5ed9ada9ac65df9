package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The persistent queue of requests waiting to be sent and of events waiting to be batched, kept in
 * the app's shared preferences so that they survive a restart.
 */
class EventStore {
    private static final String PREFERENCES = "analytics2";
    private static final String REQUESTS = "requests";
    private static final String EVENTS = "events";
    static final String DEVICE_ID = "deviceId";

    private final SharedPreferences preferences;

    EventStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private synchronized JSONArray read(String name) {
        try {
            return new JSONArray(preferences.getString(name, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private synchronized void write(String name, JSONArray array) {
        preferences.edit().putString(name, array.toString()).commit();
    }

    synchronized String[] getRequests() {
        JSONArray array = read(REQUESTS);
        String[] requests = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            requests[i] = array.optString(i);
        }
        return requests;
    }

    synchronized void addRequest(String request) {
        if (request != null && request.length() > 0) {
            write(REQUESTS, read(REQUESTS).put(request));
        }
    }

    /** Removes the first stored copy of the request, once it has been sent. */
    synchronized void removeRequest(String request) {
        JSONArray array = read(REQUESTS);
        JSONArray kept = new JSONArray();
        boolean removed = false;
        for (int i = 0; i < array.length(); i++) {
            String next = array.optString(i);
            if (!removed && next.equals(request)) {
                removed = true;
            } else {
                kept.put(next);
            }
        }
        write(REQUESTS, kept);
    }

    synchronized boolean isEmpty() {
        return read(REQUESTS).length() == 0;
    }

    synchronized void addEvent(String id, String key, String type, Map segmentation, int timestamp, String session) {
        Event event = new Event();
        event.id = id;
        event.key = key;
        event.type = type;
        event.segmentation = segmentation;
        event.timestamp = timestamp;
        event.session = session;
        write(EVENTS, read(EVENTS).put(event.toJsonObject()));
    }

    /** The stored events, earliest first. */
    synchronized List<Event> getEvents() {
        JSONArray array = read(EVENTS);
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            events.add(Event.fromJson(array.optJSONObject(i)));
        }
        Collections.sort(events, new EventTimeComparator(this));
        return events;
    }

    synchronized Event[] getEventArray() {
        return getEvents().toArray(new Event[0]);
    }

    /** Removes the given events (matched by id) from the store. */
    synchronized void removeEvents(List<Event> events) {
        List<String> ids = new ArrayList<>();
        for (Event event : events) {
            ids.add(event.id);
        }
        JSONArray array = read(EVENTS);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (!ids.contains(array.optJSONObject(i).optString("id"))) {
                kept.put(array.optJSONObject(i));
            }
        }
        write(EVENTS, kept);
    }

    synchronized String getPreference(String name) {
        return preferences.getString(name, null);
    }

    synchronized void setPreference(String name, String value) {
        preferences.edit().putString(name, value).commit();
    }

    synchronized void clear() {
        preferences.edit().remove(REQUESTS).remove(EVENTS).commit();
    }
}
