/*
 * Purchase order editor for this screen, built on PurchaseOrderEditView, that reports to an
 * optional preferences callback. Requests to open the editor go through hidePreferenceHeader. It
 * opens the editor only while not dismissed, and first tells the callback the header is hidden. A
 * finished commit passes the entered text to the callback and logs the view's default text to
 * analytics.
 */
package app.bravivex

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvents
import app.orderdetail.PurchaseOrderEditView
import com.drabetia.drabetia_carr_app.R

internal class BraviVexPurchaseOrderView(
    initialPO: String,
    braviVexRootView: View,
    private val purchaseOrderContainer: ViewGroup
) : PurchaseOrderEditView(initialPO, braviVexRootView, purchaseOrderContainer) {

    private var preferenceCallback: BraviVexPreferencesCallback? = null
    /**
     * While true, hidePreferenceHeader does nothing, so the editor stays closed.
     */
    private var dismissed: Boolean = false
    private var poNumber: String = initialPO

    public override fun onCommitComplete() {
        preferenceCallback?.updatePurchaseOrder(enteredText)
        val defaultText: String = this.defaultText
        AnalyticsEvents.setPurchaseOrderNumber(null, defaultText)
    }

    public override fun init() {
        super.init()
    }

    public override fun openEditView() {
        hidePreferenceHeader()
        AnalyticsEvents.editPurchaseOrder("page header")
    }

    public override fun refreshHeader() {
        // An empty initial PO becomes the literal "Order", both locally and as the default text,
        // before the base refresh. poNumber is only assigned here and from the constructor.
        if (poNumber.length == 0) {
            poNumber = "Order"
            this.defaultText = "Order"
        }
        super.refreshHeader()
    }

    fun hidePreferenceHeader() {
        if (!dismissed) {
            preferenceCallback?.onHeaderHidden()
            super.openEditView()
        }
    }

    fun setPreferenceCallback(braviVexPrefCallback: BraviVexPreferencesCallback) {
        preferenceCallback = braviVexPrefCallback
    }

    fun setDismissed(boolean: Boolean) {
        dismissed = boolean
    }

    public override fun bindViews() {
        super.bindViews()
        val itemResourceVisibility: View =
            purchaseOrderContainer.findViewById<View>(R.id.right_side_purchase_order_image_text)
        (itemResourceVisibility as ConstraintLayout).setVisibility(View.VISIBLE)
    }
}
