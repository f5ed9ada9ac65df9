/*
 * Holds process-wide static state: a download flag that starts true and the single DownloadHelper
 * that network handlers share.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppState {
    private static boolean enabled = true;

    public static final DownloadHelper downloads = new DownloadHelper((DefaultConstructorMarker) null);

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }
}
