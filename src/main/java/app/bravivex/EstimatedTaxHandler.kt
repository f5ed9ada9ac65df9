/*
 * Response callbacks that update the presenter's order summary for one panel. Every outcome clears
 * the dirty flag, applies the summary to the panel and reloads its footers. Error and warning set
 * the summary to null. Success stores the returned OrderStatus and passes its estimated tax to
 * setOrderTotal.
 */
package app.bravivex

import android.os.Message
import app.network.ResponseHandler
import app.order2.OrderStatus
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel

public class EstimatedTaxHandler(
    private val owner: BraviVexPresenter,
    private val panel: BraviVexPanel
) : ResponseHandler() {

    public override fun onError(message: Message?) {
        owner.setDirty(false)
        owner.setOrderSummary(null)
        owner.applyModelSummary(panel)
        panel.reloadFooters()
    }

    public override fun onSuccess(message: Message?) {
        owner.setDirty(false)
        owner.setOrderSummary(message?.obj as OrderStatus)
        val summary: OrderStatus? = owner.getOrderSummary()
        owner.setOrderTotal(summary?.getEstimatedTax())
        owner.applyModelSummary(panel)
        panel.reloadFooters()
    }

    public override fun onWarning(message: Message?) {
        owner.setDirty(false)
        owner.setOrderSummary(null)
        owner.applyModelSummary(panel)
        panel.reloadFooters()
    }
}
