/*
 * Passes the boolean result of a callback to the current MainActivity's ribbon, which animates a
 * toggle to match it.
 */
package app.bridge

import app.client.BooleanCallback
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class MainActivityBridge: BooleanCallback {
    override fun onResult(activated: Boolean) {
        val activity = MainActivity.getCurrentActivity() as MainActivity
        activity.getRibbon().animateToggle(activated)
    }
}
