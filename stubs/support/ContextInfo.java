// Stands in for Crashlytics' installer-name lookup under its renamed name: the package that installed the app, or null (sideloaded).
package support;

import android.content.Context;

public final class ContextInfo {
    private ContextInfo() {}

    public static String read(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
