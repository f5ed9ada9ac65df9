/*
 * Holds the app's default SharedPreferences, opened from the application context when the class
 * loads, and the one shared TeachTipStore that keeps its counters there.
 */
package app.client;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class PreferenceStore {
    private static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getAppContext());
    public static final TeachTipStore teachTips = new TeachTipStore(null);

    public static final SharedPreferences getPreferences() {
        return preferences;
    }
}
