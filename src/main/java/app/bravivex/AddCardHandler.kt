/*
 * Handles the response to a card-add request for the BraviVex dialog. A success stores the
 * returned OrderData, refreshes the presenter, runs the overlay-dependent cancel and marks the
 * dialog loaded. It then rebuilds a preferences state from that data so the new-payment entry can
 * be reset against its payment section.
 */
package app.bravivex

import android.os.Message
import android.widget.Toast
import app.network.ResponseHandler
import app.order2.OrderData
import checkout.ItemContainer
import checkout.PaymentValue
import checkout.PreferencesState
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class AddCardHandler(
    private val presenter: BraviVexPresenter,
    private val dialog: BraviVexUpdater,
    private val checkout: PaymentValue
) : ResponseHandler() {

    override fun onError(msg: Message) {
        dialog.showStatus(true, null)
        Toast.makeText(MainActivity.getAppContext(), "Card has been added, please refresh and select the card.", Toast.LENGTH_SHORT).show()
        presenter.syncChanges(dialog)
    }

    override fun onSuccess(msg: Message) {
        val orderData = msg.obj as OrderData
        BraviVexPresenter.setBraviVexData(presenter, orderData)
        presenter.refreshBraviVex()
        BraviVexPresenter.cancelIfNoOverlay(presenter, dialog)
        dialog.onLoaded()

        // Reads back the order data just stored and wraps it in a fresh presenter only to get its
        // preferences model; the !! throws if that model is null.
        val model = BraviVexPresenter.getBraviVexData(presenter)
        val updated = BraviVexPresenter(model)
        val prefsData = BraviVexPresenter.getBraviVexModel(updated)!!

        val state = PreferencesState()
        state.mergePreferences(prefsData)
        val newSection: ItemContainer? = state.paymentState

        // Resets the new-payment entry against the rebuilt payment section.
        presenter.resetNewPaymentValue(dialog, newSection, checkout)
    }

    /**
     * Warnings take the same status, toast and resync path as errors.
     */
    override fun onWarning(msg: Message) {
        onError(msg)
    }
}
