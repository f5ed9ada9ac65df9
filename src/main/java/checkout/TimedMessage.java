/*
 * Holds a message paired with a millisecond time value, both fixed at construction. The message
 * must be non-null, while the time accepts any long.
 */
package checkout;

import kotlin.jvm.internal.Intrinsics;

public final class TimedMessage {
    private final long timeMillis;
    private final String message;

    public TimedMessage(long timeMillis, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.timeMillis = timeMillis;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }
}
