package app.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when each SDK, and the app as a whole, last reported, in shared preferences. A report
 * is due at most once per UTC day: a check that finds one due records the time it was given.
 */
final class SaveCountProvider {
    private static final String PREFERENCES_NAME = "ConsentStatusReports";
    private static final String GLOBAL_KEY = "global";
    private static final String SDK_KEY_PREFIX = "sdk:";
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    private static SaveCountProvider instance;

    private final SharedPreferences preferences;

    private SaveCountProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    static synchronized SaveCountProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SaveCountProvider(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    synchronized boolean shouldReportSdk(String sdkName, long currentTimeMillis) {
        return shouldReport(SDK_KEY_PREFIX + sdkName, currentTimeMillis);
    }

    synchronized boolean shouldReportGlobal(long currentTimeMillis) {
        return shouldReport(GLOBAL_KEY, currentTimeMillis);
    }

    private boolean shouldReport(String key, long currentTimeMillis) {
        if (preferences.contains(key) && isSameDayUtc(preferences.getLong(key, -1L), currentTimeMillis)) {
            return false;
        }
        preferences.edit().putLong(key, currentTimeMillis).apply();
        return true;
    }

    // Epoch milliseconds count from midnight UTC, so whole days since the epoch are UTC dates.
    private static boolean isSameDayUtc(long first, long second) {
        return Math.floorDiv(first, DAY_MILLIS) == Math.floorDiv(second, DAY_MILLIS);
    }
}
