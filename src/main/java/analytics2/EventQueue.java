package analytics2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class EventQueue {





    private final EventStore store;
    private Event lastEvent, lastUserEvent;


    EventQueue(EventStore store) {
        this.store = store;
    }

    /**
     * Returns the URL-encoded JSON array of the stored events and removes them from the store.
     */
    String serializeEvents() {

        // The whole list is removed afterwards, including events skipped for a null type, so those
        // are dropped.
        List<Event> events = store.getEvents();
            JSONArray eventArray = new JSONArray();
            for (Event i : events) {
                if (i.type != null) {

                    // After the loop these hold the last typed event and the last "user" event of
                    // this batch, which the next send reads.
                    lastEvent = i;
                    if(i.type.equals("user"))
                        lastUserEvent = i;

                    eventArray.put(i.toJson());
                }
            }



        String result = eventArray.toString();

        // Removal happens before encoding; the store no longer holds these events once this
        // returns.
        store.removeEvents(events);

        try {
            result = URLEncoder.encode(result, "UTF-8");

        } catch (UnsupportedEncodingException e) {

        }
        return result;
    }

    /**
     * Returns an empty string when no batch has been serialized yet.
     */
    String getEncodedLastEvent() {
        if (lastEvent != null) {
            try {
                return URLEncoder.encode( lastEvent.toJsonObject().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    String getEncodedLastUserEvent() {
        if (lastUserEvent != null) {
            try {
                return URLEncoder.encode( lastUserEvent.toJsonObject().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Creates a new event that will be sent to the server.
     *
     * @param id           event id
     * @param key          event key
     * @param type         event type
     * @param segmentation event segmentation
     * @param session      visit id
     */
    void recordEvent(String id, final String key, final String type, final Map segmentation, final String session) {
        // Event time is in whole seconds, unlike the millisecond request timestamp.
        store.addEvent(id, key, type, segmentation, AnalyticsCore.timeSeconds(), session);


    }



    /**
     * @return number of events stored locally
     */
    int getEventCount() {
           return store.getEventArray() .length;
            }
                }
