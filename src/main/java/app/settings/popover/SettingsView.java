/*
 * Callbacks a settings screen implements so that account operation results can update it: devices,
 * progress, password change, two-step state, token and e-mail.
 */
package app.settings.popover;

import accountsecurity.DeviceInfo;

import java.util.ArrayList;

public interface SettingsView {
    void updateDevices(ArrayList<DeviceInfo> devices);

    void hideProgress();

    void onPasswordChanged(String currentPassword, String newPassword);

    void setTwoStepEnabled(boolean enabled);

    void setJsonWebToken(String token);

    void setEmail(String email);
}
