/*
 * Handles the reply to a device request made from a DevicesPopover and updates that popover. An
 * error shows a generic message, and a warning shows the message carried in the reply's
 * AccountSettings; both log a failed logout-device event. On success it either broadcasts a local
 * "reload visitor data" intent and closes the popover, or removes devices matching the stored
 * DeviceInfo through IdentityFilter, passes the list to the popover's callback, clears the error
 * and refreshes; both success paths log a success event.
 */
package app.settings.popover

import android.content.Intent
import android.os.Message
import accountsecurity.DeviceInfo
import accountsecurity.AccountSettings
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsEvents
import app.network.ResponseHandler
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class SettingsSaveHandler(
    private val isReload: Boolean,
    private val popover: DevicesPopover,
    private val logTag: String,
    private val callback: DeviceInfo
) : ResponseHandler() {

    override fun onError(message: Message?) {
        popover.errorMessage.setText(MainActivity.getContext().getString(R.string.error_message))
        popover.errorMessage.setVisibility(View.VISIBLE)
        AnalyticsEvents.logoutDevice(logTag, "failed")
    }

    override fun onSuccess(message: Message?) {
        if (isReload) {
            LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(Intent("reload visitor data"))
            popover.dismiss(false, "")
        } else {
            val settings = message?.obj as AccountSettings
            popover.devices.removeAll(IdentityFilter(callback))
            popover.callback.updateDevices(popover.devices)
            popover.errorMessage.text = ""
            popover.refresh()
        }
        AnalyticsEvents.logoutDevice(logTag, "success")
    }

    override fun onWarning(message: Message?) {
        // message.obj must be an AccountSettings; a null message or obj makes this cast throw.
        val settings = message?.obj as AccountSettings
        popover.errorMessage.text = settings.message
        popover.errorMessage.visibility = View.VISIBLE
        AnalyticsEvents.logoutDevice(logTag, "failed")
    }
}
