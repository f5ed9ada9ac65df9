/*
 * Tracks which documents an order offers, lets the user pick one from a dialog, and opens or
 * downloads its PDF through the shared Downloads object. collectOrderDocuments must run first. It
 * fills documentNames and the certificate maps from the order's attributes, and it requests each
 * newly seen document with download set to false. showDocumentPicker then lists the available
 * names, and a certificate choice goes on to showBelraTorPicker and downloadBelraTor. Every
 * request ends in openPdf, which writes the request into companion fields shared by all instances.
 * downloadDocument resets those fields through clearPdfState when the download manager check
 * returns false.
 */
package app.orderdetail

import android.app.AlertDialog
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.analytics.AnalyticsEvents
import app.network.AppState.downloads as Downloads
import app.order.model.OrderAttribute
import app.ui.AppUtils

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.architecture.MainActivity

import java.util.Locale

/**
 * Instance fields hold one order's document list; the companion fields at the end are shared by
 * every instance.
 */
internal class OrderDocuments {

    /**
     * Keys are display names and values are save-as names. The certificate entry holds "" because
     * its per-line names live in belraTorNamesBySequence.
     */
    val documentNames: HashMap<String, String?> = HashMap()
    /**
     * Display names also serve as the docType sent in the PDF URL. naftaCertificateName and
     * commercialInvoiceName are replaced by the attribute's own label, such as "NAFTA
     * Certificates", and filterAvailableDocuments then matches on that label.
     */
    private var confirmationName = "Confirmation"
    private var packingListName = "Packing List"
    private var invoiceName = "Invoice"
    private var receiptName = "Receipt"
    private var commercialInvoiceName = "Commercial Invoice"
    private var naftaCertificateName = "NAFTA Certificate"
    /**
     * Also the prefix that showDocumentPicker uses to recognise both "Certificates" and
     * "Certificate for Line …" rows. Neither of those texts is a key in documentNames.
     */
    private val certificateName = "Certificate"

    /**
     * Maps each certificate's line sequence (woLnSeq) to its save-as name. Insertion order fixes
     * the order of lines in the certificate dialog, and the map's size decides between a direct
     * download and a picker.
     */
    private val belraTorNamesBySequence: LinkedHashMap<String, String> = LinkedHashMap()
    /**
     * Maps the same line sequences to the ids shown as "Line <id>"; the whole map is replaced when
     * collectOrderDocuments receives a non-null map.
     */
    private var belraTorWoIds = HashMap<String, String?>()

    /**
     * Last save-as name requested for each document kind, so collecting again with the same name
     * issues no new request. Starting at "" means the first non-empty name always triggers one.
     * Invoices and receipts share lastReceiptSaveAs.
     */
    private var lastConfirmationSaveAs = ""
    private var lastPackingListSaveAs = ""
    private var lastReceiptSaveAs = ""
    private var lastCommercialInvoiceSaveAs = ""
    private var lastNaftaSaveAs = ""

    /**
     * Turns documentNames keys into picker rows in a fixed order: Confirmation, Packing List,
     * NAFTA, certificates, Commercial Invoice, Invoice, Receipt. The argument is upper-cased in
     * place, so callers pass a copy, as showDocumentPicker does.
     */
    private fun filterAvailableDocuments(documents: ArrayList<String?>) : ArrayList<String?> {
        val availableDocuments = ArrayList<String?>()
        val listIter = documents.listIterator()
        while (listIter.hasNext()) {
            listIter.set(listIter.next()!!.uppercase(Locale.US))
        }
        // Compare in upper case; the returned list keeps the display names
        if (documents.contains(confirmationName.uppercase(Locale.US))) {
            availableDocuments.add(confirmationName)
        }
        if (documents.contains(packingListName.uppercase(Locale.US))) {
            availableDocuments.add(packingListName)
        }
        if (documents.contains(naftaCertificateName.uppercase(Locale.US))) {
            availableDocuments.add(naftaCertificateName)
        }
        if (documents.contains(certificateName.uppercase(Locale.US))) {
            // Several lines collapse into one "Certificates" row. A single line shows its id:
            // sequence "2" mapped to id "W17" gives "Certificate for Line W17". The else branch
            // relies on collectOrderDocuments adding the "Certificate" key only together with a
            // sequence, so next() has an element.
            if (belraTorNamesBySequence.keys.size > 1) {
                availableDocuments.add("$certificateName" + "s")
            } else {
                val belraTorIter = belraTorNamesBySequence.keys.iterator()
                val woLnSeq = belraTorIter.next()
                availableDocuments.add("Certificate for Line " + belraTorWoIds[woLnSeq].toString())

            }
        }
        if (documents.contains(commercialInvoiceName.uppercase(Locale.US))) {
            availableDocuments.add(commercialInvoiceName)
        }
        if (documents.contains(invoiceName.uppercase(Locale.US))) {
            availableDocuments.add(invoiceName)
        }
        if (documents.contains(receiptName.uppercase(Locale.US))) {
            availableDocuments.add(receiptName)
        }
        return availableDocuments
    }

    /**
     * Resets every companion field, including pageNumber, which openPdf never sets.
     */
    private fun clearPdfState() {
        pdfId = ""
        orderId = ""
        docType = ""
        pageLineSequence = 0
        pageNumber = 0
    }

    /**
     * Builds three parallel lists indexed alike: labels "Line <woId>", save-as names and line
     * sequences. A tapped row index therefore picks the matching entries in downloadBelraTor.
     */
    private fun showBelraTorPicker(orderId: String) {
        val builder = AlertDialog.Builder(MainActivity.getCurrentActivity())

        val certLinesTemp = ArrayList<String>()
        val certWoSeqsTemp = ArrayList<String>()
        val certLinesSeqs = ArrayList<String>()

        val belraTorIter = belraTorNamesBySequence.keys.iterator()
        while (belraTorIter.hasNext()) {
            val woSeq: String = belraTorIter.next()
            // Sequences with no known id are left out of all three lists, so the lists can be
            // shorter than belraTorNamesBySequence.
            val woId: String = belraTorWoIds[woSeq] ?: continue
            val lineId = "Line $woId"
            certLinesTemp.add(lineId)
            val woLnSeq = belraTorNamesBySequence[woSeq] ?: ""
            certWoSeqsTemp.add(woLnSeq)
            certLinesSeqs.add(woSeq)
        }
        val certLines = certLinesTemp.toTypedArray<CharSequence?>()
        // Counted over all stored sequences, not over the filtered lists.
        val hasMultipleLines = belraTorNamesBySequence.keys.size > 1
        if (hasMultipleLines) {
            builder.setTitle("$certificateName" + "s")
        }
        builder.setItems(certLines) { _, i ->
            downloadBelraTor(
                certWoSeqsTemp,
                i, orderId,
                certLinesSeqs
            )
        }
        // Cancel reopens the document list instead of ending the flow.
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            showDocumentPicker(orderId)
        }
        val dialog: AlertDialog = builder.create()

        // A single line needs no choice, so its certificate is fetched directly
        if (hasMultipleLines) {
            dialog.show()
            // The platform's titleDivider view is looked up by name and tinted yellow; the ?. call
            // skips the tint when no such view is found.
            val titleDividerId =
                MainActivity.getAppResources().getIdentifier(
                    "titleDivider",
                    "id",
                    "android"
                )
            val titleDivider: View? =
                dialog.findViewById(titleDividerId)
            titleDivider?.setBackgroundColor(ContextCompat.getColor(MainActivity.getAppContext(), R.color.color_yellow))
        } else if (certWoSeqsTemp.isNotEmpty()) {
            downloadBelraTor(
                certWoSeqsTemp,
                0, orderId,
                certLinesSeqs
            )
        }
    }

    /**
     * Records the request in the companion fields, then builds the PDFRetriever URL. '#' is
     * removed from the name first, so "INV#42" with lineSequence 0 becomes pdfId "INV42" and a URL
     * ending in "/PDFRetriever/INV42.pdf?orderId=…&docType=…&orderLineSequence=0&action=1".
     */
    private fun openPdf(
        docName: String,
        orderId: String,
        docType: String,
        download: Boolean,
        lineSequence: Int
    ) {
        var tempDocName = docName
        tempDocName = tempDocName.replace("#", "")
        pdfId = tempDocName
        OrderDocuments.orderId = orderId
        OrderDocuments.docType = docType
        pageLineSequence = lineSequence
        val documentUrl = String.format(
            Locale.US,
            "%s/WebParts/Activity/PDFRetriever/%s.pdf?orderId=%s&docType=%s&orderLineSequence=%d&action=1",
            AppUtils.getBaseUrl(), pdfId, orderId, docType, lineSequence

        )
        // When download is true the URL goes to Downloads.download, otherwise to
        // Downloads.openUrl. collectOrderDocuments uses the openUrl path for each newly seen
        // document.
        if (download) {
            Downloads.download(documentUrl)
        } else {
            Downloads.openUrl(documentUrl)
        }
    }


    /**
     * Downloads the certificate at row buttonClicked with docType "Certificate" and that row's
     * sequence as the line number. The sequence must parse as an integer, or toInt throws. An
     * empty save-as name instead gets a toast and a failure analytics event that carries the
     * sequence, while success logs "-1".
     */
    private fun downloadBelraTor(
        certs: ArrayList<String>,
        buttonClicked: Int, orderId: String, certSequences: ArrayList<String>
    ) {
        val certName = certificateName
        if (certs[buttonClicked] != "") {
            downloadDocument(certs[buttonClicked], orderId, certName, true, certSequences[buttonClicked].toInt())
            AnalyticsEvents.saveMaterialCertificate(
                orderId, "",
                "-1", true
            )
        } else {
            if (AppUtils.isInstantApp()) {
                Toast.makeText(
                    MainActivity.getAppContext(),
                    "Please download the full app to access documents.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(MainActivity.getAppContext(), "Please try again", Toast.LENGTH_SHORT).show()
            }
            AnalyticsEvents.saveMaterialCertificate(
                orderId, "",
                certSequences[buttonClicked].toInt().toString(), false
            )
        }
    }

    /**
     * Entry point for every PDF request in this class. The companion fields stay set only when
     * Downloads.isDownloadManagerEnabled(false) returns true; otherwise they are cleared right
     * after the request.
     */
    fun downloadDocument(
        docName: String,
        orderId: String,
        docType: String,
        download: Boolean,
        lineSequence: Int = 0
    ) {
        openPdf(docName, orderId, docType, download, lineSequence)
        if (!Downloads.isDownloadManagerEnabled(false)) {
            clearPdfState()
        }
    }

    /**
     * Shows the document list when collectOrderDocuments has found any documents. Otherwise it
     * shows only a toast, whose text depends on whether the app runs as an instant app.
     */
    fun showDocumentPicker(orderId: String) {
        if (documentNames.isNotEmpty()) {
            val builder = AlertDialog.Builder(MainActivity.getCurrentActivity())
            val availableDocuments = filterAvailableDocuments(ArrayList(documentNames.keys))
            builder.setTitle("Documents")
                .setItems(
                    availableDocuments.toTypedArray<CharSequence?>()
                ) { _, i ->
                    val name = availableDocuments[i]
                    val pdfId = documentNames[name]
                    // Certificate rows are matched by prefix because their text is not a key, so
                    // pdfId is null for them.
                    if (name!!.startsWith(certificateName)) {
                        showBelraTorPicker(orderId)
                    } else if (pdfId != null) {
                        // Receipts are requested with docType "Invoice". Their save-as name is the
                        // literal "Receipt" set in collectOrderDocuments.
                        downloadDocument(pdfId, orderId, if (name.contains(receiptName))
                            invoiceName else name, true)
                        AnalyticsEvents.requestOrderDocument(pdfId, orderId, "order documents popover")
                    } else {
                        if (AppUtils.isInstantApp()) {
                            Toast.makeText(
                                MainActivity.getAppContext(),
                                "Please download the full app to access documents.",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                MainActivity.getAppContext(),
                                "Please try again",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    AnalyticsEvents.dismissPopover("cancel button", "order documents popover")
                }
                .setOnCancelListener {
                    AnalyticsEvents.dismissPopover("background", "order documents popover")
                }
            val dialog: AlertDialog = builder.create()
            dialog.show()
            val titleDividerId =
                MainActivity.getAppResources().getIdentifier(
                    "titleDivider",
                    "id",
                    "android"
                )
            val titleDivider: View? =
                dialog.findViewById(titleDividerId)
            titleDivider?.setBackgroundColor(ContextCompat.getColor(MainActivity.getAppContext(), R.color.color_yellow))
        } else if (AppUtils.isInstantApp()) {
            Toast.makeText(
                MainActivity.getAppContext(),
                "Please download the full app to access documents.",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(MainActivity.getAppContext(), "Please try again", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Matches each attribute label without regard to case and handles only attributes with linkInd
     * set; other labels are ignored. Each matched document is stored in documentNames under its
     * display name, and a later attribute of the same kind overwrites it. The document is
     * requested whenever its save-as name differs from the last one seen for that kind.
     */
    fun collectOrderDocuments(
        orderAttributesDataList: ArrayList<OrderAttribute>,
        orderId: String, woIds: HashMap<String, String?>?
    ): Unit {
        if (woIds != null)
            belraTorWoIds = woIds
        for (i in orderAttributesDataList.indices) {
            val attribute = orderAttributesDataList[i]
            val label = attribute.label.uppercase(Locale.US)
            if (label == "Confirmation".uppercase(Locale.US)) {
                if (attribute.linkInd) {
                    val name = confirmationName
                    val pdfID = attribute.documentSaveAsName
                    if (pdfID != lastConfirmationSaveAs) {
                        downloadDocument(pdfID, orderId, name, false)
                        lastConfirmationSaveAs = pdfID
                    }
                    documentNames[name] = pdfID
                }
            } else if (label == "Packing List".uppercase(Locale.US)) {
                if (attribute.linkInd) {
                    val name = packingListName
                    val pdfID = attribute.documentSaveAsName
                    if (pdfID != lastPackingListSaveAs) {
                        downloadDocument(pdfID, orderId, name, false)
                        lastPackingListSaveAs = pdfID
                    }
                    documentNames[name] = pdfID
                }
            } else if (label == "Invoice".uppercase(Locale.US) || label == "Payment".uppercase(
                    Locale.US
                )
            ) {
                // "Payment" labels are handled as invoices, stored under "Invoice" unless the
                // receipt rule below applies.
                if (attribute.linkInd) {
                    var name: String = invoiceName
                    var pdfID = attribute.documentSaveAsName
                    // Receipts replace both the listed name and the document name
                    if (pdfID.contains("Receipt")) {
                        name = receiptName
                        pdfID = name
                    }
                    // With the receipt rule, a save-as name "Receipt_88" is stored and requested
                    // as "Receipt". A later invoice "INV9" differs from that, so it is requested
                    // again.
                    if (pdfID != lastReceiptSaveAs) {
                        downloadDocument(pdfID, orderId, name, false)
                        lastReceiptSaveAs = pdfID
                    }
                    documentNames[name] = pdfID
                }
            } else if (label == "NAFTA Certificate".uppercase(Locale.US)
                || label == "NAFTA Certificates".uppercase(Locale.US)
            ) {
                if (attribute.linkInd) {
                    // The label keeps the attribute's own case and plural, so documentNames and
                    // the picker show it exactly as sent.
                    naftaCertificateName = attribute.label
                    val name = naftaCertificateName
                    val pdfID = attribute.documentSaveAsName
                    if (pdfID != lastNaftaSaveAs) {
                        downloadDocument(pdfID, orderId, name, false)
                        lastNaftaSaveAs = pdfID
                    }
                    documentNames[name] = pdfID
                }
            } else if (label == "Commercial Invoice".uppercase(Locale.US)
                || label == "Commercial Invoices".uppercase(
                    Locale.US
                )
            ) {
                if (attribute.linkInd) {
                    commercialInvoiceName = attribute.label
                    val name = commercialInvoiceName
                    val pdfID = attribute.documentSaveAsName
                    if (pdfID != lastCommercialInvoiceSaveAs) {
                        downloadDocument(pdfID, orderId, name, false)
                        lastCommercialInvoiceSaveAs = pdfID
                    }
                    documentNames[name] = pdfID
                }
            } else if (label == certificateName.uppercase(Locale.US)) {
                // Certificates are recorded only when woIds is given, and nothing is requested
                // here. The "Certificate" key gets "" once, and each line's save-as name is stored
                // by its sequence; a repeated sequence replaces the earlier value.
                if (attribute.linkInd) {
                    if (woIds != null) {
                        val name = certificateName
                        val pdfId = attribute.documentSaveAsName
                        if (!documentNames.containsKey(name)) {
                            documentNames[name] = ""
                        }
                        belraTorNamesBySequence[attribute.woLnSeq] = pdfId
                    }
                }
            }
        }
    }

    companion object {
        // State of the most recently requested PDF
        @JvmStatic var pdfId: String = ""
        @JvmStatic var orderId: String = ""
        @JvmStatic var docType: String = ""
        @JvmStatic var pageLineSequence: Int = 0
        @JvmStatic var pageNumber = 0
        @JvmStatic val maxRetries = 10
        @JvmField val prefs = OrderDetailPreferences(null)
    }
}
