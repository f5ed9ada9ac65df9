/*
 * Lists the account settings sections: e-mail, password and two-step verification management.
 */
package app.settings.popover;

public enum SettingsSection {
    UPDATE_EMAIL,
    UPDATE_PASSWORD,
    MANAGE_2SV
}
