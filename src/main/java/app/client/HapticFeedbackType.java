package app.client;

/**
 * Kinds of feedback passed to TapFeedbackKt.onTap.
 */
public enum HapticFeedbackType {
    CONFIRM_SUCCESS,
    SHORT_TAP,
    LIGHT_TAP;
}
