/*
 * Builds an account security settings page model from a JSON object. Two-step method entries
 * become TwoStepMethod objects and device entries become DeviceInfo objects, while the token,
 * message, order, verification flag and username are copied into fields. Every key is optional: a
 * missing or JSON-null key leaves the default, which is an empty list, an empty string, null for
 * the order model or false for the flag. As a PageData it reports the title "Settings" and no
 * items.
 */
package accountsecurity;

import app.dynamicpanel.PageData;
import app.order2.OrderData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSettings implements PageData {

    /**
     * The getter hands out this same list instance, so changes a caller makes to it show up in
     * this object too.
     */
    private final ArrayList active2SVMethods;
    private final ArrayList devices;
    private String jsonWebToken;
    private String message;
    private OrderData orderModel;
    private boolean twoStepVerificationEnabled;
    private String username;

    public final ArrayList getActive2SVMethods() {
        return this.active2SVMethods;
    }

    public final ArrayList getDevices() {
        return this.devices;
    }

    public final String getJsonWebToken() {
        return this.jsonWebToken;
    }

    public final String getMessage() {
        return this.message;
    }

    public final OrderData getOrderModel() {
        return this.orderModel;
    }

    public final boolean isTwoStepVerificationEnabled() {
        return this.twoStepVerificationEnabled;
    }

    public final String getUsername() {
        return this.username;
    }

    public AccountSettings(JSONObject jsonObj) throws JSONException {
        this.active2SVMethods = new ArrayList();
        this.devices = new ArrayList();
        this.jsonWebToken = "";
        this.message = "";
        this.username = "";


        JSONArray active2SVMethodsArray;
        int length;
        int index;
        Object value;
        // isNull is true both for an absent key and for an explicit JSON null, so either one skips
        // parsing. The loop increments before reading index - 1 and tests at the bottom, so the
        // body runs once before any check. The length guard keeps an empty array from reading
        // element 0. For length 3 it reads elements 0, 1 and 2, then stops when index reaches 3.
        if (!jsonObj.isNull("Active2SVMethods")) {
            active2SVMethodsArray = jsonObj.getJSONArray("Active2SVMethods");
            length = active2SVMethodsArray.length();
            if (length > 0) {
                index = 0;
                while (true) {
                    ++index;
                    this.active2SVMethods.add(new TwoStepMethod(active2SVMethodsArray.getJSONObject(index - 1)));
                    if (index >= length) {
                        break;
                    }
                }
            }
        }
        if (!jsonObj.isNull("Devices")) {
            // The array variable is reused for the device list, and this loop steps through it the
            // same way as the one above.
            active2SVMethodsArray = jsonObj.getJSONArray("Devices");
            length = active2SVMethodsArray.length();
            if (length > 0) {
                index = 0;
                while (true) {
                    ++index;
                    this.devices.add(new DeviceInfo(active2SVMethodsArray.getJSONObject(index - 1)));
                    if (index >= length) {
                        break;
                    }
                }
            }
        }
        if (!jsonObj.isNull("JSONWebToken")) {
            value = jsonObj.getString("JSONWebToken");
            this.jsonWebToken = (String) value;
        }
        if (!jsonObj.isNull("Message")) {
            value = jsonObj.getString("Message");
            this.message = (String) value;
        }
        if (!jsonObj.isNull("OrderModel")) {
            value = jsonObj.getJSONObject("OrderModel");
            this.orderModel = new OrderData((JSONObject) value);
        }
        if (!jsonObj.isNull("TwoStepVerificationEnabled")) {
            this.twoStepVerificationEnabled = jsonObj.getBoolean("TwoStepVerificationEnabled");
        }
        if (!jsonObj.isNull("Username")) {
            value = jsonObj.getString("Username");
            this.username = (String) value;
        }
    }

    @Override
    public String getTitle() {
        return "Settings";
    }

    @Override
    public ArrayList getItems() {
        return new ArrayList();
    }
}
