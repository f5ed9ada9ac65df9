package app.collection2

import android.view.View

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Waits 250 ms, then on the UI thread shows the right action layout, resets its
 * button, unchecks its checkbox, hides the left action layout and marks the
 * panel of [SavedOrderRow] as open.
 */
internal class PanelRevealTask(
    private val owner: SavedOrderRow
) : () -> Unit {

    override fun invoke() {
        // This blocks the calling thread for 250 ms, so calling invoke on the UI thread would
        // freeze it for that time.
        Thread.sleep(250)

        val activity = MainActivity.getCurrentActivity()

        activity.runOnUiThread {
            owner.getRightActionLayout()?.visibility = View.VISIBLE
            owner.getRightActionButton()?.resetButton()

            // Unlike the safe calls around it, this cast throws if the right action layout or its
            // checkbox is missing.
            val spritesheetCheck = owner.getRightActionLayout()?.findViewById<FunCheckbox>(R.id.funcheckbox_2) as FunCheckbox
            spritesheetCheck.setChecked(false)

            owner.getLeftActionButton()?.visibility = View.GONE

            owner.setPanelOpen(true)

        }
    }
}
