// Stands in for Play services' platform-version check (PlatformVersion.isAtLeastIceCreamSandwich) under its renamed name.
package app.util;

import com.google.android.gms.common.util.PlatformVersion;

public final class PlatformCheck {
    private PlatformCheck() {}

    public static boolean isSupported() {
        return PlatformVersion.isAtLeastIceCreamSandwich();
    }
}
