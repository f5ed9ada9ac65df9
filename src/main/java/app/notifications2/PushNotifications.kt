/*
 * Fetches the Firebase instance-ID token asynchronously; when the task succeeds, the token is
 * stored in `NotificationPrefs`. That save then registers or removes this device on the server for
 * the next-day delivery option, following its stored enabled flag. Enabled flags are booleans
 * keyed by `DeliveryOption.toString()` and default to false.
 */
package app.notifications2

import app.network.ServerRequests
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.android.gms.tasks.Task
import java.util.Locale

object PushNotifications {

    // Public
    fun fetchToken() {
        val instanceID = FirebaseInstanceId.getInstance()
        instanceID.instanceId.addOnCompleteListener { saveToken(it) }
    }

    fun getSavedToken(): String {
        // Returns "" when no token has been stored.
        return NotificationPrefs.getPreferences().getString(NotificationPrefs.getTokenKey(), "") ?: ""
    }

    fun isNotificationEnabled(notificationType: DeliveryOption): Boolean {
        return NotificationPrefs.getPreferences().getBoolean(notificationType.toString(), false)
    }

    fun setNotificationEnabled(notificationType: DeliveryOption, enabled: Boolean) {
        val editor = NotificationPrefs.getPreferences().edit()
        editor.putBoolean(notificationType.toString(), enabled)
        editor.apply()
    }

    // Private (class)
    private fun saveToken(task: Task<InstanceIdResult>) {
        // The token is stored and topics are synced only when the task succeeded. Otherwise nothing
        // changes.
        if (task.isSuccessful) {
            // A null token passed to `putString` removes the key, so `getSavedToken` then returns
            // "".
            val token = task.result?.token
            val editor = NotificationPrefs.getPreferences().edit()
            editor.putString(NotificationPrefs.getTokenKey(), token)
            // `apply` updates the in-memory preferences at once, so `subscribeTopics` reads the
            // new token.
            editor.apply()
            subscribeTopics()
        }
    }

    private fun subscribeTopics() {
        val deliveryOption = DeliveryOption.placeOrderForNextDayDelivery

        if (isNotificationEnabled(deliveryOption)) {
            // The option name is lowercased with `Locale.US` so the server key does not change
            // with the device locale.
            ServerRequests.recordDeviceId(getSavedToken(), deliveryOption.toString().lowercase(Locale.US), null)
        }
        else {
            ServerRequests.removeDeviceId(getSavedToken(), deliveryOption.toString().lowercase(Locale.US), null)
        }

    }

}
