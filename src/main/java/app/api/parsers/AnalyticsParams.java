/*
 * Builds a snapshot of request-context strings when constructed: each field first gets the default
 * "Not available", then is read from an AppUtils getter, with category taken from the "cat"
 * cookie.
 */
package app.api.parsers;

import java.util.HashMap;

import app.ui.AppUtils;

public class AnalyticsParams {
    public String appVersion;
    public String category;
    public String host;
    public String language;
    public String osName;
    public String osVersion;
    public String region;
    public String sessionToken;
    public String platform;

    public AnalyticsParams() {
        this.appVersion = "Not available";
        this.category = "Not available";
        this.region = "Not available";
        this.language = "Not available";
        this.osName = "Not available";
        this.osVersion = "Not available";
        this.platform = AppUtils.getSavedValue();
        this.appVersion = AppUtils.getBid();
        HashMap<String, String> cookies = AppUtils.parseCookies();
        // category keeps its default when the cookie is absent or empty; every other default is
        // overwritten unconditionally.
        if (cookies.containsKey("cat") && !cookies.get("cat").isEmpty()) {
            this.category = cookies.get("cat");
        }
        final String baseUrl = AppUtils.getBaseUrl();
        this.host = baseUrl.replace("https://", "");
        this.sessionToken = AppUtils.getLastEventTime().toString();
        this.language = AppUtils.getSesNextRep();
        this.osVersion = AppUtils.getStbVer();
        this.osName = AppUtils.getVolver();
        this.region = AppUtils.getVstrExtRep();
    }
}
