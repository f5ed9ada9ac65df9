/*
 * Answers package, permission and caller-identity questions for a stored Context by querying its
 * PackageManager, AppOpsManager and the Binder calling uid afresh on each call. The app-info,
 * label and package-info lookups throw PackageManager.NameNotFoundException for an unknown
 * package, while the uid lookups return null or false instead. Two checks branch on
 * PlatformVersion, taking a different route or a plain false on older platforms.
 */
package permissions;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

public class PermissionChecker {
            private final Context context;

            public PermissionChecker(Context context){
                this.context = context;
            }

            public int checkPackagePermission(String permission, String pkg) {
                // Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for that
                // package.
                return context.getPackageManager().checkPermission(permission, pkg);
            }


            public int checkCallingPermission(String permission)
            {
                // Outside a binder call this checks the app's own process, since the calling
                // identity is then its own.
                return context.checkCallingOrSelfPermission(permission);
            }

            public final String[] getPackagesForUid2(int uid) {
                PackageManager pm = context.getPackageManager();
                // Several packages can share one uid; a uid with none gives null.
                return pm.getPackagesForUid(uid);
            }


            public ApplicationInfo getAppInfo(String appName, int flags) throws PackageManager.NameNotFoundException{
                return context.getPackageManager().getApplicationInfo(appName, flags);
            }



            public boolean isCallingInstantApp() {
                // A caller in this same process is answered by InstantApps; other callers are
                // checked only when PlatformVersion.isAtLeastO() holds.
                if (Binder.getCallingUid() == Process.myUid()) {
                    return InstantApps.isInstantApp(context);
                } else if (PlatformVersion.isAtLeastO()) {
                    PackageManager pm = context.getPackageManager();
                    String instantAppPackageName = pm.getNameForUid(Binder.getCallingUid());
                    // An unknown uid has no name, which counts as not an instant app.
                    return instantAppPackageName != null ? pm.isInstantApp(instantAppPackageName) : false;
                } else {
                    return false;
                }
            }

            public CharSequence getAppLabel(String appName) throws PackageManager.NameNotFoundException {
                PackageManager pm = context.getPackageManager();
                // Flags 0 fetches the plain ApplicationInfo that getApplicationLabel needs.
                ApplicationInfo appInfo = pm.getApplicationInfo(appName,0);
                return pm.getApplicationLabel(appInfo);
            }

            public PackageInfo getPackageInfo2(String appName, int flags) throws PackageManager.NameNotFoundException
            {
                PackageManager pm = context.getPackageManager();
                return pm.getPackageInfo(appName, flags);
            }

            // flags and uid are ignored; the signatures are always requested
            public final PackageInfo getSignaturePackageInfo(String pkg, int flags, int uid)
                    throws PackageManager.NameNotFoundException {
                PackageManager pm = context.getPackageManager();
                return pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            }


            /**
             * TargetApi only quiets lint; the runtime check below limits
             * AppOpsManager.checkPackage to API 19 and up.
             */
            @TargetApi(19)
            public final boolean isPackageOfUid(int uid, String pkg) {
                if (PlatformVersion.isAtLeastKitKat()) {
                    AppOpsManager opsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    try {
                        // checkPackage returns normally only when pkg belongs to uid and throws
                        // SecurityException otherwise.
                        opsMgr.checkPackage(uid, pkg);
                        return true;
                    } catch (SecurityException e) {
                        return false;
                    }
                } else {
                    PackageManager pm = context.getPackageManager();
                    String[] packages = pm.getPackagesForUid(uid);
                    // A null pkg or a uid without packages means no match; otherwise the names are
                    // compared exactly.
                    if (pkg != null && packages != null) {
                        for (int i = 0; i < packages.length; i++) {
                            if (pkg.equals(packages[i])) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }

        }
