/*
 * Gives static access to a shared preferences store named appNotifications and to the key name
 * under which the token is kept there.
 */
package app.notifications2;

import android.content.SharedPreferences;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class NotificationPrefs {
   public static final PushNotifications Companion = PushNotifications.INSTANCE;
   private static final SharedPreferences preferences;
   private static final String tokenKeyName = "tokenKey";

   static {
      // This runs on the first use of the class, so MainActivity must already supply a context by
      // then.
      preferences = MainActivity.getContext().getSharedPreferences("appNotifications", 0);
   }

   public static final SharedPreferences getPreferences() {
      return preferences;
   }

   public static final String getTokenKey() {
      return tokenKeyName;
   }
}
