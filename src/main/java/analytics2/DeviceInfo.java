/*
 * Gathers device model, OS name and version, carrier, screen size, app version and instant-app
 * flag into a JSON object, URL-encoded for the context field of visit requests. Each lookup
 * returns a fallback instead of throwing: "1.0" for the version, "" for the carrier, (0, 0) for
 * the screen. Logging happens only while AnalyticsCore reports it is started.
 */
package analytics2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.util.Pair;
import app.ui.AppUtils;

class DeviceInfo {

    /**
     * Expects alternating key and value; an empty or odd-length array puts nothing, and null or
     * empty values are skipped, so a carrier of "" leaves no carrier key.
     */
    static void putNonEmpty(JSONObject o, String... keyPairs) {
        try {
            if (keyPairs.length > 0 && keyPairs.length % 2 == 0) {
                for (int i = 0; i < keyPairs.length; i += 2) {
                    String key = keyPairs[i];
                    String value = keyPairs[i + 1];
                    if (value != null && value.length() > 0) {
                        o.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, keeping the pairs already put.
            return;
        }
    }

    static String getAppVersion(Context context) {
        String result = "1.0";
        try {
            // A missing package keeps the "1.0" default; a null versionName is returned as null
            // and then dropped by putNonEmpty.
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (AnalyticsCore.getInstance().isStarted()) {
                Log.i("Countly", "No app version found");
            }
        }
        return result;
    }

    static String getCarrier(Context context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = null;
        if (manager != null) {
            result = manager.getNetworkOperatorName();
        }
        // No TelephonyManager and an empty operator name both give "".
        if (result == null || result.length() == 0) {
            result = "";
            if (AnalyticsCore.getInstance().isStarted())
                Log.i("Countly", "No carrier found");
        }
        return result;
    }

    static String getDeviceModel() {
        return Build.MODEL;
    }


    static String getDeviceInfoEncoded(Context context, String platform) {

        JSONObject xObject = new JSONObject();
        Pair cellLists = getScreenSize(context);
        // Screen sizes become strings, so the (0, 0) fallback still adds "0" for both width and
        // height, since "0" is not empty.
        putNonEmpty(xObject, "platform", platform, "device_model", DeviceInfo.getDeviceModel(), "operating_system", DeviceInfo.getOsName(), "operating_system_version", DeviceInfo.getOsVersion(),
                "carrier", DeviceInfo.getCarrier(context), "screen_width", cellLists.first.toString(),
                "screen_height", cellLists.second.toString(), "app_version", DeviceInfo.getAppVersion(context),
                "is_instant_app", String.valueOf(AppUtils.isInstantApp()));
        String encodedString = xObject.toString();


            // If UTF-8 encoding throws, the raw JSON string is returned.
            try {
                encodedString = URLEncoder.encode(encodedString, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }


        return encodedString;

    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static Pair getScreenSize(Context context) {
        Pair result = new Pair(0, 0);

        // Catching Throwable means any failure, such as a null window service, falls back to (0,
        // 0).
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            result = new Pair(dm.widthPixels, dm.heightPixels);
        } catch (Throwable t) {
            if (AnalyticsCore.getInstance().isStarted()) {
                Log.i("Countly", "Device resolution cannot be determined");
            }
        }

        return result;
    }

    static String getOsName() {
        return "Android";
    }
}
