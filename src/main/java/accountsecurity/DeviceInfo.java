/*
 * Holds one device or session entry from the account settings JSON as eight read-only strings:
 * browser, device type, location parts and display text. Each value is read with optString, so a
 * missing key yields an empty string instead of an exception, and a non-string value is stored as
 * its text form. The object does not change after construction.
 */
package accountsecurity;

import org.json.JSONObject;

public final class DeviceInfo {

    private final String browser;
    private final String city;
    private final String country;
    private final String deviceType;
    private final String displayLocation;
    private final String displaySession;
    private final String displayTime;
    private final String region;


    public final String getBrowser() {
        return this.browser;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }


    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getDisplayLocation() {
        return this.displayLocation;
    }

    public final String getDisplaySession() {
        return this.displaySession;
    }


    public final String getDisplayTime() {
        return this.displayTime;
    }


    public final String getRegion() {
        return this.region;
    }


    /**
     * Each field is filled from the key that matches its name with a capital first letter, so
     * "City" fills city and "DisplayTime" fills displayTime.
     */
    public DeviceInfo(JSONObject jsonObj) {
        String value = jsonObj.optString("Browser");
        this.browser = value;
        value = jsonObj.optString("City");
        this.city = value;
        value = jsonObj.optString("Country");
        this.country = value;
        value = jsonObj.optString("DeviceType");
        this.deviceType = value;
        value = jsonObj.optString("DisplayLocation");
        this.displayLocation = value;
        value = jsonObj.optString("DisplaySession");
        this.displaySession = value;
        value = jsonObj.optString("DisplayTime");
        this.displayTime = value;
        value = jsonObj.optString("Region");

        this.region = value;
    }
}
