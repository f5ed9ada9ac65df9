/*
 * Kinds of tap feedback passed to TapFeedbackKt.onTap.
 */
package app.client;

public enum TapFeedback {
    CONFIRM_SUCCESS,
    SHORT_TAP,
    LIGHT_TAP;
}
