/*
 * Handles a BraviVex update response, and every outcome clears the update flag first. Success
 * stores the returned OrderData, refreshes the presenter, runs the overlay-dependent cancel and
 * marks the dialog loaded. It does not change orientation or focus.
 */
package app.bravivex

import android.content.pm.ActivityInfo
import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderData
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Error and warning share one path: clear the update flag, set orientation to unspecified, then
 * enable focus on the order pad views again.
 */
class OrientationResetHandler(
    private val presenter: BraviVexPresenter,
    private val dialog: BraviVexUpdater
) : ResponseHandler() {

    override fun onError(msg: Message) {
        BraviVexPresenter.setUpdateInProgress(presenter, false)
        // Unspecified lets the system choose the orientation again; the cast on the next line
        // throws if the current activity is not a MainActivity.
        MainActivity.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        (MainActivity.getCurrentActivity() as MainActivity).enableFocusViews()
    }

    override fun onSuccess(msg: Message) {
        BraviVexPresenter.setUpdateInProgress(presenter, false)
        val orderData = msg.obj as OrderData
        BraviVexPresenter.setBraviVexData(presenter, orderData)
        presenter.refreshBraviVex()
        BraviVexPresenter.cancelIfNoOverlay(presenter, dialog)
        dialog.onLoaded()
    }

    override fun onWarning(msg: Message) {
        BraviVexPresenter.setUpdateInProgress(presenter, false)
        MainActivity.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        (MainActivity.getCurrentActivity() as MainActivity).enableFocusViews()
    }
}
