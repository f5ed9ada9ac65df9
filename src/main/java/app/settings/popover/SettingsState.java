/*
 * Holds the account settings shown in the settings popover. Values are copied from an
 * AccountSettings at construction and then kept current through setters. The setters reject null
 * through Kotlin's parameter checks. The active two-step methods and the order have no setter, so
 * they are set only by the constructor.
 */
package app.settings.popover;

import accountsecurity.AccountSettings;
import accountsecurity.DeviceInfo;
import accountsecurity.TwoStepMethod;

import kotlin.jvm.internal.Intrinsics;

import app.order2.OrderData;

import java.util.ArrayList;

public final class SettingsState {
    /**
     * This field is final with no setter, so after construction only the contents of this list can
     * change.
     */
    private final ArrayList<TwoStepMethod> active2SVMethods;
    private String email;
    private ArrayList<DeviceInfo> devices;
    private String jsonWebToken;
    /**
     * The password last verified in this session; empty until then.
     */
    private String password = "";
    /**
     * Assigned only in the constructor.
     */
    private OrderData order;
    private boolean twoStepVerificationEnabled;
    private String username;

    public final ArrayList<TwoStepMethod> getActive2SVMethods() {
        return this.active2SVMethods;
    }

    public final String getEmail() {
        return this.email;
    }

    public final ArrayList<DeviceInfo> getDevices() {
        return this.devices;
    }

    public final String getJsonWebToken() {
        return this.jsonWebToken;
    }

    public final OrderData getOrder() {
        return this.order;
    }

    public final boolean isTwoStepVerificationEnabled() {
        return this.twoStepVerificationEnabled;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setEmail(String email) {
        // checkNotNullParameter throws for null, and "<set-?>" is the name Kotlin gives a property
        // setter's parameter.
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setDevices(ArrayList<DeviceInfo> devices) {
        Intrinsics.checkNotNullParameter(devices, "<set-?>");
        this.devices = devices;
    }

    public final void setJsonWebToken(String jsonWebToken) {
        Intrinsics.checkNotNullParameter(jsonWebToken, "<set-?>");
        this.jsonWebToken = jsonWebToken;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setTwoStepVerificationEnabled(boolean twoStepVerificationEnabled) {
        this.twoStepVerificationEnabled = twoStepVerificationEnabled;
    }

    public final void setUsername(String username) {
        Intrinsics.checkNotNullParameter(username, "<set-?>");
        this.username = username;
    }

    /**
     * Reads every field from data once at construction.
     */
    public SettingsState(final AccountSettings data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Each value is taken from data's getter once, with nothing copied afterward.
        this.active2SVMethods = data.getActive2SVMethods();
        // The user name is the e-mail address the account logs in with.
        this.email = data.getUsername();
        this.devices = data.getDevices();
        this.jsonWebToken = data.getJsonWebToken();
        // The message is read but not stored, because it is not part of this state.
        data.getMessage();
        this.order = data.getOrderModel();
        this.twoStepVerificationEnabled = data.isTwoStepVerificationEnabled();
        // Both username and email start from getUsername, and they can diverge later through their
        // separate setters.
        this.username = data.getUsername();
    }
}
