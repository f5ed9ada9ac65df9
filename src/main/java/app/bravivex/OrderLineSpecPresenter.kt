package app.bravivex

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsEvents
import app.network.ServerRequests
import app.order2.OrderLineItem2
import app.order2.ProductDetails
import app.ui.AppUtils
import app.container.PageContainerListener
import app.filter.FilterHost
import filter.ProductAttributeValue
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.data.Objects.ContainerPage.ContainerPageLinkData
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData

/**
 * Builds spec-update requests for one order line from filter selections and limits the update
 * button to a single started update per view model.
 */
class OrderLineSpecPresenter (private var orderLineViewModel: OrderLineItem2) : PageContainerListener {

    var listener: OrderCardCallback? = null

    /**
     * Id of the request in flight; it is cancelled before a new selection is built.
     */
    private var pendingId: Int? = null

    /** RETRY COUNTER */
    private var retryCount = 0

    /** RESPONSE */
    private var specUpdateData: ProductDetails? = null

    /** ATTRIBUTES  */
    private var selectedAttributeNames: MutableList<Any> = mutableListOf()

    /** SELECTIONS */
    private var selectedValues: MutableList<Any> = mutableListOf()
    fun onEnter(link: ContainerPageLinkData, links: MutableList<ContainerPageLinkData>) {
        showContainerPage(link, links)
    }

    /**
     * A catalog link followed from the spec selection opens as a page of its own.
     */
    override fun showDynamicPage(link: DynamicPageLinkData?, pathway: List<*>?) {
        (MainActivity.getCurrentActivity() as MainActivity).openDynamicLink(link)
    }

    override fun showContainerPage(linkData: ContainerPageLinkData?, filters: List<*>?) {
        val pageChangeIntent = Intent("changePageAction")
        val links: ArrayList<ContainerPageLinkData> = ArrayList()
        if (linkData != null) {
            links.add(linkData)
        }
        pageChangeIntent.putExtra("linkTyp", ContainerPageLinkData::class.java.toString())
        pageChangeIntent.putParcelableArrayListExtra("linkText", links)
        LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(pageChangeIntent)
    }

    /**
     * Rebuilds two parallel lists where entry i of selectedAttributeNames pairs with entry i of
     * selectedValues. Each attribute adds exactly one entry to both lists, and a cleared attribute
     * adds "" to both, so positions stay aligned.
     */
    override fun onNavigate(itemPresentation: FilterHost) {

        /** OLD MODEL */
        val oldModel = itemPresentation.index
        val selections = oldModel.selectionMap as Map<String, List<String>>
        val valuesByName = oldModel.valuesByName as Map<String, List<String>>
        val unitsByName = oldModel.unitsByName as Map<String, String>

        /** SKU */
        val sku = orderLineViewModel.quantity

        /** TITLE */
        val title = orderLineViewModel.subtitle

        // Only the fallback path sets this. When several attributes qualify, the last one visited
        // wins.
        var fallbackMessage = ""

        /** FALLBACK STATE BEFORE CLEARING */
        val wasFallback = oldModel.isFallback

        /** PENDING ID */
        if (pendingId != null) {

            /** CANCEL EXISTING REQUEST */
            ServerRequests.cancelRequest(pendingId!!)
            // The old request is cancelled so its reply cannot race the one built below.
            pendingId = null
        }

        // Both lists are cleared together to keep their lengths equal.
        selectedAttributeNames.clear()
        selectedValues.clear()
        // Fallback path. A Custom attribute on a legacy-changed model keeps its name, and its
        // value is the selection unless that is Custom, then the units unless they are a
        // placeholder, else "". Any other empty, Additional or Custom attribute is cleared and may
        // supply fallbackMessage. A plain attribute keeps its name and first selected value.
        if (oldModel.isFallback && selections.isNotEmpty()) {
            // Walks every known attribute, not just the selected ones, so both lists follow this
            // map's key order. Each attribute's value list must be non-empty, since [0] is read.
            for (attribute in valuesByName.keys) {
                // A missing entry counts as zero selections, the same as an empty list.
                val selectionCount = if (selections[attribute] != null) {
                    selections[attribute]!!.size
                } else {
                    0
                }

                /** VALUES ARE SELECTED FROM AN ATTRIBUTE */
                if (selectionCount > 0) {

                    /** ATTRIBUTE VALUE */
                    val attributeVal = valuesByName.getValue(attribute)[0]

                    /** EMPTY, ADDITIONAL OR CUSTOM VALUE */
                    if (attributeVal == "" || attributeVal.contains("Additional") || attributeVal.contains("Custom")) {

                        /** CUSTOM VALUE ON A LEGACY CHANGE */
                        if (attributeVal.contains("Custom") && oldModel.fallbackUsed) {

                            /** SELECTED AN ATTRIBUTE */
                            selectedAttributeNames.add(attribute)

                            /** GET UNITS */
                            val units = unitsByName[attribute]

                            /** SELECTED A VALUE */
                            if (!selections.getValue(attribute)[0].contains("Custom")) {

                                /** SELECTED VALUE */
                                selectedValues.add(selections.getValue(attribute)[0])

                                /** USE UNITS */
                            } else if (units != null && units != "Additional_Specs" && units != "Custom_Spec") {

                                /** UNITS */
                                selectedValues.add(units)

                                /** DID NOT SELECT A VALUE */
                            } else {

                                /** NO VALUES */
                                selectedValues.add("")
                            }

                        } else {

                            /** NO ATTRIBUTE (CLEARED ITEM) */
                            selectedAttributeNames.add("")

                            /** NO VALUE */
                            selectedValues.add("")

                            /** SELECTION WAS ADDITIONAL SPECS OR CUSTOM SPEC */
                            if (selections.getValue(attribute)[0] == "Additional_Specs" || selections.getValue(attribute)[0] == "Custom_Spec") {

                                /** GET UNITS */
                                val units = unitsByName[attribute]

                                /** SELECTED A VALUE */
                                if (units != null && units != "Additional_Specs" && units != "Custom_Spec") {

                                    /** UNIT */
                                    fallbackMessage = units
                                }
                            } else {

                                /** VALUE */
                                fallbackMessage = selections.getValue(attribute)[0]
                            }
                        }

                        /** SELECTED AN ATTRIBUTE */
                    } else {

                        /** SELECTED AN ATTRIBUTE */
                        selectedAttributeNames.add(attribute)

                        /** SELECTED VALUE */
                        selectedValues.add(selections.getValue(attribute)[0])
                    }

                    /** NO VALUES ARE SELECTED FROM AN ATTRIBUTE */
                } else {

                    /** NO ATTRIBUTE (CLEARED ITEM) */
                    selectedAttributeNames.add("")

                    /** NO VALUE */
                    selectedValues.add("")
                }
            }

            /** NOT A FALLBACK */
        } else if (selections.isNotEmpty()) {

            /** GET SELECTION MAP */
            for (attribute in selections.keys) {

                /** SELECTION COUNT */
                val selectionCount = selections.getValue(attribute).size

                /** VALUES ARE SELECTED FROM AN ATTRIBUTE */
                if (selectionCount > 0) {

                    /** SELECTED AN ATTRIBUTE */
                    selectedAttributeNames.add(attribute)

                    /** SELECTED A NON-CUSTOM VALUE */
                    if (!selections.getValue(attribute)[0].contains("Custom")) {

                        /** SELECTED VALUE */
                        selectedValues.add(selections.getValue(attribute)[0])

                        /** SELECTED A CUSTOM VALUE */
                    } else {

                        /** NO VALUE */
                        selectedValues.add("")
                    }

                    /** NO VALUES ARE SELECTED FROM AN ATTRIBUTE */
                } else {

                    /** NO ATTRIBUTE (CLEARED ITEM) */
                    selectedAttributeNames.add("")

                    /** NO VALUE */
                    selectedValues.add("")
                }
            }
        }

        /** IS FALLBACK */
        val isFallback = !oldModel.fallbackUsed && wasFallback


        /** COLLECT PUB ATTR IDS OF THE SELECTIONS */
        val cellsByKey = oldModel.cellsByKey as Map<String, ProductAttributeValue?>
        // Comma-joined ids. For example, matches with ids 12 and 40 give "12,40". The result is
        // empty when nothing matches.
        var pubAttrIds = ""
        var pubAttrValIds = ""

        for (list in cellsByKey.entries) {

            /** SELECTED */
            val selectedValue = list.value

            // Membership is checked in each list separately, not by matching index, and a cell
            // whose value is null is skipped.
            if (selectedValue != null && selectedValues.contains(selectedValue.displayName) && selectedAttributeNames.contains(selectedValue.attributeName)){

                // Every id is followed by a comma. The trailing one is dropped after the loop.
                pubAttrIds += selectedValue.pubAttrId.toString() + ","
                pubAttrValIds += selectedValue.pubAttrValId.toString() + ","
            }

        }

        // Drops only the final comma, so "12,40," becomes "12,40". An empty string has no comma
        // and stays empty.
        if (pubAttrIds.contains(",")) pubAttrIds = pubAttrIds.dropLast(1)
        if (pubAttrValIds.contains(",")) pubAttrValIds = pubAttrValIds.dropLast(1)

        /** SPEC UPDATE DATA */
        specUpdateData = ProductDetails().apply {
            partNumber = sku
            description = title

            /** ADD ATTRIBUTE NAMES */
            items = selectedAttributeNames

            /** ADD VALUES */
            options = selectedValues

            /** FALLBACK STATE */
            isVisible = isFallback

            /** ADD FALLBACK TEXT */
            footnote = fallbackMessage

            /** ADD PUB ATTR IDS */
            this.title = pubAttrIds

            /** ADD PUB ATTR VALUE IDS */
            this.subtitle = pubAttrValIds
        }

        // Nothing is sent without a listener, but the built data is still kept for
        // bindSpecUpdateButton to resubmit.
        listener?.submitSpecUpdate(specUpdateData!!)
    }

    override fun onClose() {
        val dismissKeyboard = Intent("dismissKeyboard")
        LocalBroadcastManager.getInstance(MainActivity.getInstance().applicationContext).sendBroadcast(dismissKeyboard)
    }

    /**
     * The spec selection has no title area of its own, so no view is attached.
     */
    override fun attachView(v: View?) {
    }

    /**
     * A new order line restores the single update the button is allowed to start.
     */
    fun resetViewModel(orderLineViewModel: OrderLineItem2) {

        /** ORDER LINE ITEM */
        this.orderLineViewModel = orderLineViewModel

        /** RESET RETRIES */
        retryCount = 0

        /** DROP SPEC DATA BUILT FOR THE PREVIOUS LINE */
        specUpdateData = null
    }

    /**
     * Each tap either resubmits cached data, stops the spinner, or starts one server update. The
     * sku is color, or minQty when color is empty.
     */
    fun bindSpecUpdateButton(updateButton: RippleStretchButton) {

        /** SKU */
        val sku = if (orderLineViewModel.color.length > 0) orderLineViewModel.color else orderLineViewModel.minQty

        /** STRING MAP */
        val retryMap = mutableMapOf<String, String>()

        /** ITEMS */
        val items = selectedAttributeNames.toString().replace("]","").replace("[","")

        /** OPTIONS */
        val options = selectedValues.toString().replace("]","").replace("[","")

        /** SPEC UPDATE DATA EXISTS */
        if (specUpdateData != null && retryCount < 1 && sku.isEmpty()) {
            // Cached data is resubmitted only when no update has started yet and there is no sku
            // to request with.
            listener?.submitSpecUpdate(specUpdateData!!)

            /** MAX RETRIES REACHED */
        } else if (retryCount >= 1) {
            // Once one update has started, further taps only stop loading until resetViewModel.
            updateButton.disableInteraction()

            /** NO SKU TO UPDATE */
        } else if (sku.isEmpty()) {
            // With no sku and no cached data there is nothing to request.
            updateButton.disableInteraction()

            /** DATA DOESN'T EXIST */
        } else {
            // Uses up the only allowed start for this view model.
            listener?.startSpecUpdate(sku)

            /** ADD TO RETRY */
            retryCount += 1

            /** BUTTON IS WORKING */
            // Interaction stays enabled, so the tap's own shrink shows the button's spinner.
        }

        /** RESET SPECS BUTTON */
        updateButton.endRunnable = Runnable {
            if (listener != null) {
                // Reads orderLineViewModel when the button finishes, not when it was bound, so a
                // resetViewModel in between changes which line is refreshed.
                listener?.onRefreshRequested(this.orderLineViewModel)
            }
        }

        /** TRIGGER ANALYTICS */
        AnalyticsEvents.updateSpecPopover("spec update button",
                sku,
                orderLineViewModel.title,
                orderLineViewModel.quantity,
                orderLineViewModel.subtitle,
                arrayOf(orderLineViewModel.series),
                ""+ AppUtils.lastEventTime)
    }
}
