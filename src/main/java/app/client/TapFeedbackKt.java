/*
 * Forwards each tap feedback request to one shared HapticFeedback instance.
 */
package app.client;

public final class TapFeedbackKt {
    public static final HapticFeedback companion = new HapticFeedback();

    public static final void onTap(TapFeedback type) {
        companion.performFeedback(type);
    }
}
