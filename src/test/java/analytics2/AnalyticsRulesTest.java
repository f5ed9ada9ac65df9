package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.analytics.AnalyticsEvents;

import java.net.URLDecoder;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics client's set-up, event and visit rules, and the segments AnalyticsEvents sends. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {
    /** A tracking URL nothing answers, so every request stays in the store to be read. */
    private static final String TRACKING = "http://127.0.0.1:1/track";
    private final Context context = RuntimeEnvironment.getApplication();

    private static void refused(Class<? extends RuntimeException> type, Runnable call) {
        try {
            call.run();
            fail("expected " + type.getSimpleName());
        } catch (RuntimeException e) {
            assertTrue(e.toString(), type.isInstance(e));
        }
    }

    /** The shared-preferences store the client keeps its events and requests in. */
    private EventStore store() {
        return new EventStore(context);
    }

    /** The events of the store's actions requests, in order. */
    private JSONArray sentEvents() throws Exception {
        JSONArray all = new JSONArray();
        for (String request : store().getRequests()) {
            if (request.startsWith("request_type=actions")) {
                JSONArray events = new JSONArray(URLDecoder.decode(request.substring(request.indexOf("&events=") + 8), "UTF-8"));
                for (int i = 0; i < events.length(); i++) all.put(events.getJSONObject(i));
            }
        }
        return all;
    }

    @Test
    public void initRefusesBadValuesAndOtherValuesUntilReset() {
        AnalyticsCore core = new AnalyticsCore();
        refused(IllegalArgumentException.class, () -> core.init(null, TRACKING, "android_phone_app"));
        refused(IllegalArgumentException.class, () -> core.init(context, "not a url", "android_phone_app"));
        refused(IllegalArgumentException.class, () -> core.init(context, TRACKING, ""));
        refused(IllegalStateException.class, () -> core.recordEvent("app_launch"));

        core.init(context, TRACKING, "android_phone_app");
        core.init(context, TRACKING, "android_phone_app");
        refused(IllegalStateException.class, () -> core.init(context, TRACKING, "android_tablet_app"));
        core.reset();
        assertTrue(!core.isInitialized());
        core.init(context, TRACKING, "android_tablet_app");
        assertTrue(core.isInitialized());
    }

    @Test
    public void startsAndStopsNestAndAStopNeedsAStart() {
        AnalyticsCore core = new AnalyticsCore();
        refused(IllegalStateException.class, core::onStart);
        core.init(context, TRACKING, "android_phone_app");
        refused(IllegalStateException.class, core::onStop);
        core.onStart();
        core.onStart();
        core.onStop();
        core.onStop();
        refused(IllegalStateException.class, core::onStop);
    }

    @Test
    public void eventsNeedAKeyAndNonNullSegmentsAndAreNotStoredOtherwise() throws Exception {
        AnalyticsCore core = new AnalyticsCore().init(context, TRACKING, "android_phone_app");
        refused(IllegalArgumentException.class, () -> core.recordEvent(""));
        refused(IllegalArgumentException.class, () -> core.recordEventWithSegments("page_zoom_attempt", Collections.singletonMap("zoom_scale", null)));
        refused(IllegalArgumentException.class, () -> core.recordUserEventWithSegments("login", Collections.singletonMap("", "x")));
        assertEquals(0, store().getEventArray().length);
        assertEquals(0, sentEvents().length());
    }

    @Test
    public void eventsOfOneVisitShareItsIdAndEachBatchNamesThePreviousEvent() throws Exception {
        AnalyticsCore core = new AnalyticsCore().init(context, TRACKING, "android_phone_app");
        core.recordEvent("app_launch");
        core.recordUserEvent("home_page");

        String[] requests = store().getRequests();
        assertEquals(3, requests.length);
        assertTrue(requests[0], requests[0].startsWith("request_type=visit"));
        String visit = requests[0].replaceAll(".*visit_id=([^&]*)&.*", "$1");
        JSONArray events = sentEvents();
        assertEquals("app_launch", events.getJSONObject(0).getString("key"));
        assertEquals("minor", events.getJSONObject(0).getString("type"));
        assertEquals("user", events.getJSONObject(1).getString("type"));
        assertEquals(visit, events.getJSONObject(0).getString("visit_id"));
        assertEquals(visit, events.getJSONObject(1).getString("visit_id"));
        // the queue empties on each send, and the second batch names the first as the previous event
        assertEquals(0, store().getEventArray().length);
        assertTrue(requests[1].contains("previous_event=&"));
        String previous = URLDecoder.decode(requests[2].replaceAll(".*previous_event=([^&]*)&.*", "$1"), "UTF-8");
        assertEquals("app_launch", new JSONObject(previous).getString("key"));
    }

    @Test
    public void recordersSendTheirEventNameAndSegmentsWithoutTheMissingOnes() throws Exception {
        AnalyticsCore core = AnalyticsCore.getInstance();
        core.reset();
        core.init(context, TRACKING, "android_phone_app");
        AnalyticsEvents.addTsv("tsv settings popover", null, "pat@example.com", "success", null);
        AnalyticsEvents.attemptPageZoom("product page", 2f);

        JSONArray events = sentEvents();
        JSONObject tsv = events.getJSONObject(0);
        assertEquals("tsv_add", tsv.getString("key"));
        assertEquals("user", tsv.getString("type"));
        JSONObject segments = tsv.getJSONObject("segmentation");
        assertEquals(3, segments.length());  // device_type and error_message were null
        assertEquals("tsv settings popover", segments.getString("action_location"));
        assertEquals("pat@example.com", segments.getString("emails"));
        assertEquals("success", segments.getString("submission_status"));
        JSONObject zoom = events.getJSONObject(1);
        assertEquals("page_zoom_attempt", zoom.getString("key"));
        assertEquals("minor", zoom.getString("type"));
        assertEquals("2.0", zoom.getJSONObject("segmentation").getString("zoom_scale"));
        assertEquals("product page", zoom.getJSONObject("segmentation").getString("action_location"));
    }
}
