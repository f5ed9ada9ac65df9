/*
 * Two form factors; initialize picks one from the isTablet resource boolean, and isPhone and
 * isTablet compare against it.
 */
package app.ui;

public enum DeviceType {
    PHONE, TABLET
}
