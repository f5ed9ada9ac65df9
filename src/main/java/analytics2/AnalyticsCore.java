package analytics2;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Entry point for recording events and visits and queuing them for transmission.
 */

public class AnalyticsCore {

  Session session;
  protected static List pending;
  private EventQueue eventQueue;
  private ConnectionQueue connectionQueue;
  private ScheduledExecutorService scheduler;
  private int sessionDepth;
  private boolean started;

    /**
     * Time since epoch in seconds.
     *
     * @return current time in seconds
     */
    static int timeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

  /**
   * The flush timer runs from construction: first after 60 s, then 60 s after each run ends.
   * flushIfActive ignores ticks outside a started session. If a run throws, the executor
   * suppresses all later runs.
   */
  AnalyticsCore() {
    connectionQueue = new ConnectionQueue();
    scheduler = Executors.newSingleThreadScheduledExecutor();
    scheduler.scheduleWithFixedDelay(new PeriodicFlushTask(this), 60, 60, TimeUnit.SECONDS);
  }

    /**
     * Needs at least minimumEvents and at least one event, so a minimum of 0 still skips an empty
     * queue. The last-event fields are read before serializeEvents updates them, so they describe
     * the previous batch.
     */
    private void sendEvents(final int minimumEvents) {
        if (eventQueue.getEventCount() >= minimumEvents && eventQueue.getEventCount() > 0) {
            //add encoded events
            String eventsEncoded = eventQueue.getEncodedLastEvent();
            String userEventsEncoded = eventQueue.getEncodedLastUserEvent();
            connectionQueue.recordEvents(eventQueue.serializeEvents(), eventsEncoded, userEventsEncoded);
        }
    }

    static String generateId(){
        final long now = System.currentTimeMillis();
        return formatId(now);
    }

    /**
     * Width 11 is a minimum, not a cap: 12345 with suffix 42 gives "      12345.000042".
     */
    static String formatId(long normalizedNow) {
        return String.format("%11d.%06d", normalizedNow, randomSuffix());
    }

    private static Random random;

    static int randomSuffix() {
        if (random == null) random = new Random();
        // Range is 0..999998, zero-padded to six digits by formatId.
        int r = random.nextInt(999999);
        return r;
    }

    /**
     * Only checks that java.net.URL can parse it; null or empty gives false.
     */
    static boolean isValidUrl(String url) {
        try {
            if (url != null && url.length() > 0) {
                new URL(url);
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
            return false;
        }
    }
    

    /**
     * Gets instance of this class
     */
    public  static  AnalyticsCore getInstance(){

        return SingletonHolder.instance;
    }

    Session newSession(){
        Session s = new Session();
        connectionQueue.recordVisit(s.id);
        return s;
    }


  /**
   * A call made when the session is missing or expired records a visit request, which throws
   * IllegalStateException before init.
   */
  synchronized String getSessionId() {

        if (session==null || session.isExpired())
            session = newSession();

            return session.id;


    }

    /**
     * <p>Clears the stored data and the configuration.</p>
     * <p/>
     * <p>After reset() was called, Countly cannot be used until init() is called
     * on it again.</p>
     */
    public synchronized void reset() {

        // With eventQueue null, isInitialized() is false and init() may accept different values;
        // the device ID and current session are kept.
        eventQueue = null;
        EventStore store = connectionQueue.getStore();

        if (store != null) {
            store.clear();
        }

        connectionQueue.setContext(null);
        connectionQueue.setServerUrl(null);
        connectionQueue.setAppKey(null);
        connectionQueue.setStore(null);
        sessionDepth = 0;
    }

    public AnalyticsCore init(Context context, String serverURL, String appKey) {
        return init(context, serverURL, appKey, null, DeviceIdType.OPEN_UDID);
    }

  /**
   * Initializes the Countly SDK. Must be called before doing anything else.
   * It is safe to call multiple times with the same values.
   *
   * @param context    application context
   * @param serverURL  URL of the Countly server to submit data to, cannot be null
   * @param appKey     your app's Countly app key, cannot be null
   * @param deviceID   custom device ID supplied by the developer, or null to use the given idMode
   * @param idMode     specifies if the device ID is OpenUDID or developer supplied
   * @throws IllegalArgumentException thrown if context is null, serverURL is not valid, appKey is null or empty,
   *                                  deviceID is empty, or deviceID is null while OpenUDID is not available
   * @throws IllegalStateException    thrown if Countly cannot be initialized with the given parameters
   * @see DeviceIdType
   */
    public synchronized AnalyticsCore init(Context context, String serverURL, String appKey, String deviceID, DeviceIdType idMode) {
        if (context == null) {
            throw new IllegalArgumentException("valid context is required");
        }

        if (!isValidUrl(serverURL)) {
            throw new IllegalArgumentException("valid serverURL is required");
        }

        if (appKey == null || appKey.length() == 0) {
            throw new IllegalArgumentException("valid platform is required");
        }

        if (deviceID != null && deviceID.length() == 0) {
            throw new IllegalArgumentException("valid deviceID is required");
        }

        // Only a null idMode with OpenUDID available is upgraded; an explicit DEVELOPER_SUPPLIED
        // stays as given.
        if (deviceID == null && idMode == null && DeviceIdProvider.isOpenUdidAvailable()) {
            idMode = DeviceIdType.OPEN_UDID;
        }

        if (deviceID == null && idMode == DeviceIdType.OPEN_UDID && !DeviceIdProvider.isOpenUdidAvailable()) {
            throw new IllegalArgumentException("valid deviceID is required because OpenUDID is not available");
        }

        // A repeated init with the same server URL, app key and device ID is accepted; only the
        // context is replaced.
        if (eventQueue != null) {
            if (!connectionQueue.getServerUrl().equals(serverURL) ||
                    !connectionQueue.getAppKey().equals(appKey) ||
                    !DeviceId.matches(deviceID, idMode, connectionQueue.getDeviceId())) {
                throw new IllegalStateException("Countly cannot be reinitialized with different values");
            }
        }

        if (eventQueue == null) {
            DeviceId deviceId;
            if (deviceID != null) {
                deviceId = new DeviceId(deviceID);
            } else {
                deviceId = new DeviceId(idMode);
            }
            // The store must exist before deviceId.load, which receives it.
            EventStore store = new EventStore(context);
            deviceId.load(context, store, true);
            connectionQueue.setServerUrl(serverURL);
            connectionQueue.setAppKey(appKey);
            connectionQueue.setStore(store);
            connectionQueue.setDeviceId(deviceId);
            eventQueue = new EventQueue(store);
        }

        connectionQueue.setContext(context);

        return this;
    }

    public synchronized boolean isInitialized() {
        return eventQueue != null;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * You should call this from the onStart method of your main activity.
     *
     * @throws IllegalStateException thrown if Countly.onStart is called
     *                               before Countly.init
     */
    public synchronized void onStart() {
        if (eventQueue == null) {
            throw new IllegalStateException("init must be called before onStart");
        }

        // Counts nested onStart calls. Only the 0 to 1 step starts a session, and only the 1 to 0
        // step in onStop flushes.
        sessionDepth++;
        if (sessionDepth == 1)
            startSession();
    }

    void startSession() {
        //session started.


        System.nanoTime();



    }

    /**
     * You should call this from the onStop method of your main activity.
     *
     * @throws IllegalStateException if Countly.onStop is called before
     *                               Countly.init or before onStart
     */
    public synchronized void onStop() {
        if (eventQueue == null) {
            throw new IllegalStateException("init must be called before onStop");
        }

        // Keeps sessionDepth from going negative, which would stop later calls from ever reaching
        // the 0 and 1 steps.
        if (sessionDepth == 0) {
            throw new IllegalStateException("must call onStart before onStop");
        }

        sessionDepth--;
        if (sessionDepth == 0)
            flushOnStop();



    }

    void flushOnStop() {

        sendEvents(0);

    }

    /**
     * Called periodically by the scheduler; sends queued events while a session is active.
     */
    synchronized void flushIfActive() {
        // sessionDepth > 0 implies eventQueue is set, since onStart requires init and reset()
        // zeroes the depth.
        if (sessionDepth > 0) {
            sendEvents(0);
        }
    }

    /**
     * <p>Validates the arguments, stores the event and sends queued events.</p>
     *
     * @throws IllegalArgumentException thrown if key, id, type or session is null or empty,
     *                                  or the segmentation has a null or empty key or a null value
     * @throws IllegalStateException    thrown if Countly.init was not called
     */
    public synchronized void recordEventInternal(String id, String key, final String type, Map zSegmentation, String session) {
        if (!isInitialized())
            throw new IllegalStateException("Countly.sharedInstance().init must be called before recordEvent");

        if (key == null || key.length() == 0)
            throw new IllegalArgumentException("Valid Countly event key is required");
        if (id == null || id.length() == 0)
            throw new IllegalArgumentException("Valid Countly event id is required");
        if (type == null || type.length() == 0)
            throw new IllegalArgumentException("Valid Countly event type is required");
        if (session == null || session.length() == 0)
            throw new IllegalArgumentException("Valid Countly visit id is required");

        // Keys are iterated as String; a non-String key in the raw map throws ClassCastException.
        if (zSegmentation != null) {
            Set<String> keys = zSegmentation.keySet();
            for (String next : keys) {
                if (next == null || next.length() == 0)
                    throw new IllegalArgumentException("Countly event segmentation key cannot be null or empty");
                Object nextValue = zSegmentation.get(next);
                if (nextValue == null)
                    throw new IllegalArgumentException("Countly event segmentation value cannot be null");
            }
        }

        eventQueue.recordEvent(id, key, type, zSegmentation, session); //add complete event
        // A minimum of 1 turns every recorded event straight into a request instead of batching.
        flushEvents();
    }





    /**
     * generateId() and getSessionId() run as arguments before the init check, so before init the
     * exception comes from the visit request instead.
     */
    public void recordEvent(String key) {
        recordEventInternal(generateId(), key, "minor", null, getSessionId());
    }
    public void recordEventWithSegments(String key, Map zSegmentation) {
        recordEventInternal(generateId(), key, "minor", zSegmentation, getSessionId());
    }

    public void recordUserEvent(String key) {
        recordEventInternal(generateId(), key, "user", null, getSessionId());
    }
    /**
     * Stored as a one-entry segmentation; a null or empty userProperty or a null value is
     * rejected.
     */
    public void recordUserProperty(String key, String userProperty, String value) {
        Map userPropertyMap = new HashMap();
        userPropertyMap.put(userProperty, value);
        recordEventInternal(generateId(), key, "user", userPropertyMap, getSessionId());
    }
    public void recordUserEventWithSegments(String key, Map zSegmentation) {
        recordEventInternal(generateId(), key, "user", zSegmentation, getSessionId());
    }

    void flushEvents() {
        sendEvents(1);
    }

}
