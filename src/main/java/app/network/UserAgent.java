/*
 * Builds one User-Agent string from the fixed app and HTTP-client names and versions plus device
 * type, model and Android release, all read once when the class loads. With model M and release R
 * on a phone, the result is "Parts-Catalog-App/2.8.14 (Phone; M; Android/R) Okhttp/3.7.0".
 */
package app.network;

import android.os.Build;

import app.ui.AppUtils;

public class UserAgent {
    private static String deviceModel;
    private static String deviceType;
    private static String osVersion;
    private static String appName = "Parts-Catalog-App";
    private static String appVersion = "2.8.14";
    private static String httpClientName = "Okhttp";
    private static String httpClientVersion = "3.7.0";

    private static String getDeviceType() {
        return AppUtils.isPhone() ? "Phone" : "Tablet";
    }

    public static String getUserAgent() {
        return appName + "/" + appVersion + " (" + deviceType + "; " + deviceModel + "; Android/" + osVersion + ") " + httpClientName + "/" + httpClientVersion;
    }

    static {
        String model = Build.MODEL;
        deviceType = getDeviceType();
        deviceModel = model;
        osVersion = Build.VERSION.RELEASE;
    }
}
