/*
 * Turns events and visits into query-string requests, appends each to the EventStore and submits a
 * RequestTask built from the store to a background single-thread executor. AnalyticsCore.init must
 * first set the server URL, app key, store, device ID and context, because checkConfig throws on
 * each record call until they are present. Only one RequestTask is in flight at a time; requests
 * added while it runs wait in the store until a later record call submits again.
 */
package analytics2;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;

/**
 * Builds request strings, adds them to the store and submits a task that
 * sends them to the server.
 */
public class ConnectionQueue {


    private String sdkVersion = "1.0.0";
    private String schemaVersion = "1.3.255";
    


    private ExecutorService executor;

    private EventStore store;
    private String appKey;
    private String serverUrl;
    private DeviceId deviceId;
    private SSLContext sslContext;

    private Future pendingSubmit;

    private Context context;

    /**
     * Throws IllegalStateException instead of building a request with missing settings; checks run
     * in order, so the first missing one is reported.
     */
    void checkConfig() {
        if (context == null) throw new IllegalStateException("context has not been set");
        if (appKey == null || appKey.length() == 0) throw new IllegalStateException("app key has not been set");
        if (store == null) throw new IllegalStateException("countly store has not been set");
        if (serverUrl == null || !AnalyticsCore.isValidUrl(serverUrl)) throw new IllegalStateException("server URL is not valid");

        // When AnalyticsCore.pending is non-null, only server URLs beginning with "https" pass;
        // otherwise any valid URL does.
        if (AnalyticsCore.pending != null) {
            if (!serverUrl.startsWith("https"))
                throw new IllegalStateException("server must start with https once you specified public keys");
        }
    }

    /**
     * The executor is created on the first submission, not in a constructor, so none exists until
     * a request has been queued.
     */
    void ensureExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    EventStore getStore() {
        return store;
    }

    DeviceId getDeviceId() {
        return deviceId;
    }

    String getAppKey() {
        return appKey;
    }

    String getServerUrl() {
        return serverUrl;
    }

    /**
     * The events and previous_* arguments arrive already URL-encoded from EventQueue and are
     * inserted as they are.
     */
    void recordEvents(final String events, final String previous_event, final String previous_user_event) {
        checkConfig();
      // The timestamp here is in milliseconds, unlike the seconds used for event times, and
      // device_id comes from DeviceIdProvider rather than the deviceId field; Locale.US keeps %d
      // digits ASCII on any device locale.
      String zEvent = String.format(Locale.US, "request_type=actions&device_id=%s&timestamp=%d&sdk_ver=%s&schema_version=%s&previous_event=%s&previous_user_event=%s&events=%s", DeviceIdProvider.getId(), System.currentTimeMillis(), sdkVersion, schemaVersion, previous_event, previous_user_event, events);
        store.addRequest(zEvent);
        submitPending();
    }

    void recordVisit(String session) {
        checkConfig();
        // The context parameter is the URL-encoded device JSON, with the app key passed as its
        // platform value.
        String zVisit = String.format(Locale.US, "request_type=visit&device_id=%s&timestamp=%d&sdk_ver=%s&schema_version=%s&visit_id=%s&context=%s", DeviceIdProvider.getId(), System.currentTimeMillis(), sdkVersion, schemaVersion, session, DeviceInfo.getDeviceInfoEncoded(context, appKey));
        store.addRequest(zVisit);
        submitPending();
    }

    void setContext(Context context) {
        this.context = context;
    }

    void setStore(EventStore store) {
        this.store = store;
    }

    public void setDeviceId(DeviceId deviceId) {
        this.deviceId = deviceId;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Returns early on an empty store or an unfinished previous future; in the second case the new
     * request stays stored for the next call.
     */
    void submitPending() {
        // make sure we have something to process
        if (store.isEmpty())
            return;
        // check if already working on processing, let it do its thing
        if (pendingSubmit != null && !pendingSubmit.isDone())
            return;
        // start new processing run
        ensureExecutor();
        pendingSubmit = executor.submit(new RequestTask(serverUrl, store, deviceId, sslContext));
    }
}
