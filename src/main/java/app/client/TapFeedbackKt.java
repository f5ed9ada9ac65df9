package app.client;

/**
 * Single entry point that routes every tap feedback through one shared HapticFeedback instance.
 */
public final class TapFeedbackKt {
    public static final HapticFeedback companion = new HapticFeedback(null);

    public static final void onTap(HapticFeedbackType type) {
        companion.performFeedback(type);
    }
}
