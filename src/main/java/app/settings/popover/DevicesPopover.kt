/*
 * Shows the account's signed-in devices in a popover, one row per DeviceInfo with a log out
 * button, plus a tappable note that opens ChangePasswordPopover. The constructor inflates the
 * layout, looks up its views and fills them, and only then creates the PopoverViewController that
 * displays it. Log out taps call ServerRequests.remoteLogout with a SettingsSaveHandler that holds
 * this popover. refresh rebuilds the rows from the devices list it was given, without requesting
 * it again.
 */
package app.settings.popover

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.ServerRequests
import app.popover.PopoverContent
import app.popover.PopoverViewController
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import accountsecurity.DeviceInfo

class DevicesPopover(val devices: ArrayList<DeviceInfo>,
                     val callback: SettingsView,
                     source: String?) : PopoverContent {
    private var bottomMessage : TextView
    override val scrollView : ScrollView = MainActivity.activity.layoutInflater.inflate(R.layout.devices_popover, null) as ScrollView
    private var popover : PopoverViewController
    private var devicesLayout : LinearLayout
    val errorMessage : TextView
    private var topMessage : TextView
    private val title : String = MainActivity.context.getString(R.string.devices)

    /**
     * The view lookups must come before populateDevices, which writes to all four of them.
     */
    init {
        bottomMessage = scrollView.findViewById(R.id.bottom_message)
        topMessage = scrollView.findViewById(R.id.top_message)
        errorMessage = scrollView.findViewById(R.id.error_message)
        devicesLayout = scrollView.findViewById(R.id.devices)

        populateDevices()

        this.popover = PopoverViewController(this, true, false, "devices popover",  source)
    }

    fun refresh() {
        populateDevices()
    }

    private fun showDevicePopover() {
        // The new popover gets this popover's controller and this content, along with the device
        // list and the callback.
        ChangePasswordPopover(this.popover, this, true, devices, callback, "devices popover")
    }

    private fun populateDevices() {
        topMessage.text = "You are currently logged into shop.example on " + devices.size + " devices."
        // Clearing first keeps refresh from stacking a second copy of every row; an empty list
        // leaves only the header text reporting 0 devices.
        devicesLayout.removeAllViews()
        for (device in devices) {
            val row = MainActivity.activity.layoutInflater.inflate(R.layout.device_details_row, null) as ConstraintLayout
            var tv : TextView = row.findViewById(R.id.display_session)
            tv.text = device.displaySession
            tv = row.findViewById(R.id.display_location)
            tv.text = device.displayLocation
            tv = row.findViewById(R.id.display_time)
            tv.text = device.displayTime
            // The display time text This device marks the current session, and logOutDevice checks
            // the same string.
            if (device.displayTime == "This device") {
                tv.setTextColor(MainActivity.resources.getColor(R.color.color_green))
            }
            var button : TextView = row.findViewById(R.id.log_out_button)
            button.setOnClickListener { onLogOutClick(device, it) }
            devicesLayout.addView(row)
        }
        // bottom message
        var boldMessage = "Change your password"
        var sStr = "Don't recognize a device? Change your password to secure your login. You will be logged out of all devices except the one you are currently using."
        // The phrase starts at index 26, so both spans cover 26 up to 46, and EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the style.
        var startIndex = sStr.indexOf(boldMessage)
        var endIndex = startIndex + boldMessage.length
        var str = SpannableString(sStr)
        str.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        bottomMessage.text = str
        bottomMessage.setOnClickListener { onBottomMessageClick(it) }
    }

    private fun onLogOutClick(device: DeviceInfo, view: View) {
        logOutDevice(device)
    }

    private fun onBottomMessageClick(view: View) {
        showDevicePopover()
    }

    private fun logOutDevice(device: DeviceInfo) {
        // isThisDevice tells the request and SettingsSaveHandler whether the session being logged
        // out is the current one; deviceInfo is a semicolon-separated summary of type, display
        // time and location.
        val isThisDevice = device.displayTime == "This device"
        val deviceInfo = "${device.deviceType}; ${device.displayTime}; ${device.displayLocation}"
        ServerRequests.remoteLogout(isThisDevice, device.browser, device.deviceType, device.city, device.region, device.country,
            SettingsSaveHandler(isThisDevice, this, deviceInfo, device))
    }

    override fun getTitle(): String = title

    override fun onBackPressed() {
        dismiss(false, "")
    }

    override fun dismiss(animate: Boolean, dismissLocation: String) {
        popover.dismiss(animate, dismissLocation)
    }

    override fun onShown() {
        super.onShown()
    }

    override fun onLayoutChanged() {

    }
}
