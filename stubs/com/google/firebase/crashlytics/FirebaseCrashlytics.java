// Stands in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics (not served
// here). Nothing is sent anywhere: custom keys and log lines are kept in memory (and log lines also go to
// the Android log) while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logs = new ArrayList<>();
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public synchronized void setCustomKey(String key, String value) {
        if (collectionEnabled) {
            customKeys.put(key, value);
        }
    }

    public synchronized void log(String message) {
        if (collectionEnabled) {
            logs.add(message);
            Log.i(TAG, message);
        }
    }

    /** What has been recorded, for a reader of this stand-in. */
    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }

    public synchronized List<String> getLogs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }
}
