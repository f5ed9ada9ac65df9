package share;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The notification action receiver's companion; it holds nothing.
 */
public final class NotificationActionCompanion {
    public NotificationActionCompanion(DefaultConstructorMarker marker) {
    }
}
