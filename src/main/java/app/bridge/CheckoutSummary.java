/*
 * Turns an AccountSettings object into four display strings for checkout: delivery address,
 * confirmation emails, invoice emails and payment method. All the work happens in the constructor.
 * Each section walks order model, preferences, section and items. A null at any step, or items
 * that are not a List, counts as nothing selected and yields a prompt text. Address and payment
 * keep the last selected item, while confirmation and invoice join the email of every selected
 * item. The getters only read the results.
 */
package app.bridge;

import app.order2.OrderData;

import accountsecurity.AccountSettings;

import checkout.ConfirmationData;
import checkout.ConfirmationItem;
import checkout.DeliveryAddressJson;
import checkout.EditableFieldSchema;
import checkout.PaymentData;
import checkout.PaymentMethod;
import checkout.PreferencesData;
import checkout.ReceiptData;
import checkout.ReceiptItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Snapshot of selected checkout preferences (address, confirmation, invoice, payment).
 */
public final class CheckoutSummary {
    /**
     * Each summary starts as an empty string and is replaced by either a prompt or the chosen text
     * before the constructor returns.
     */
    private String addressSummary;
    private String confirmationSummary;
    private String invoiceSummary;
    private String paymentSummary;

    public final String getConfirmationSummary() {
        return this.confirmationSummary;
    }

    public final String getAddressSummary() {
        return this.addressSummary;
    }

    public final String getInvoiceSummary() {
        return this.invoiceSummary;
    }

    public final String getPaymentSummary() {
        return this.paymentSummary;
    }

    /**
     * Rejects a null settings object. The four sections below do not depend on each other, because
     * each one re-reads getOrderModel.
     */
    public CheckoutSummary(AccountSettings settingsPageData) {
        Intrinsics.checkNotNullParameter(settingsPageData, "settingsPageData");
        this.addressSummary = "";
        this.confirmationSummary = "";
        this.invoiceSummary = "";
        this.paymentSummary = "";

        String deliveryAddressLabel;

        // delivery address
        PreferencesData deliveryPreferences = null;
        Iterable deliveryItems2 = null;
        OrderData orderModel2 = settingsPageData.getOrderModel();
        if (orderModel2 != null) {
          deliveryPreferences=orderModel2.getPreferences();
        }

        EditableFieldSchema deliverySchema = null;
        if( deliveryPreferences!=null) {
            deliverySchema = deliveryPreferences.getDeliveryAddress();
        }

        if (deliverySchema != null) {
            deliveryItems2 = deliverySchema.getItems();
        }

        // Only a List of items is walked; any other Iterable, or null, is treated the same as a
        // missing delivery section.
        if (!(deliveryItems2 instanceof List)) {
            deliveryItems2 = null;
        }

        if (deliveryItems2 == null) {
            deliveryAddressLabel = "";
        } else {
            String label = "";
            // Every selected item overwrites label, so the last selected one wins: with two
            // selected entries on Main St and Oak Ave, the result is Oak Ave. A later selected
            // entry with no street line resets label to empty.
            for (DeliveryAddressJson item : (Iterable<DeliveryAddressJson>) deliveryItems2) {
                if (Intrinsics.areEqual(item.getSelected(), Boolean.TRUE)) {
                    label = item.getStreetLine1();
                    if (label == null) {
                        label = "";
                    }
                }
            }
            deliveryAddressLabel  = label;
        }

        // An empty label, from no selection or a selected entry without a street line, shows the
        // prompt instead.
        this.addressSummary = Intrinsics.areEqual(deliveryAddressLabel, "") ? "Please select a delivery address..." : deliveryAddressLabel;

        //confirmation
        List confirmationSummary = (List) new ArrayList();
        PreferencesData preferences = null;
        Iterable confirmationItems2 = null;
        OrderData orderModel = settingsPageData.getOrderModel();
        if (orderModel != null) {
            preferences=orderModel.getPreferences();
        }

        ConfirmationData confirmationData = null;
        if( preferences!=null) {
            confirmationData = preferences.getConfirmation();
        }
        if (confirmationData != null) {
          confirmationItems2 = confirmationData.getItems();
        }


        if (!(confirmationItems2 instanceof List)) {
            confirmationItems2 = null;
        }

        if (confirmationItems2 != null) {
            // Collects the email of each selected entry in list order. A selected entry without an
            // email adds an empty string, which still makes the list non-empty.
            for (ConfirmationItem item : (Iterable<ConfirmationItem>) confirmationItems2) {
                if (Intrinsics.areEqual(item.getSelected(), Boolean.TRUE)) {
                    String email = item.getEmail();
                    if (email == null) {
                        email = "";
                    }
                    confirmationSummary.add(email);
                }
            }
        }

        // joinToString with limit -1 never truncates, so the "..." marker is not used; selected
        // emails a@x and b@x give "a@x, b@x".
        this.confirmationSummary = confirmationSummary.isEmpty() ?
                "Please select confirmation options..." :
                CollectionsKt.joinToString(confirmationSummary, ", ", "", "", -1, "...", null);

        // invoice
        List invoiceSummary = (List) new ArrayList();
        OrderData invoiceOrder = settingsPageData.getOrderModel();
        // Same null-safe chain as the sections above, written with conditional expressions.
        PreferencesData invoicePreferences = invoiceOrder == null ? null : invoiceOrder.getPreferences();
        ReceiptData invoice = invoicePreferences == null ? null : invoicePreferences.getInvoice();
        Iterable invoiceData = invoice == null ? null : invoice.getItems();
        if (!(invoiceData instanceof List)) {
            invoiceData = null;
        }

        if (invoiceData != null) {
            for (ReceiptItem item : (Iterable<ReceiptItem>) invoiceData) {
                if (Intrinsics.areEqual(item.getSelected(), Boolean.TRUE)) {
                    String email = item.getEmail();
                    if (email == null) {
                        email = "";
                    }
                    invoiceSummary.add(email);
                }
            }
        }

        this.invoiceSummary = invoiceSummary.isEmpty() ?
                "Please select invoice options..." :
                CollectionsKt.joinToString(invoiceSummary, ", ", "", "", -1, "...", null);

        // payment
        OrderData paymentOrder = settingsPageData.getOrderModel();
        PreferencesData paymentPreferences = paymentOrder == null ? null : paymentOrder.getPreferences();
        PaymentData payments = paymentPreferences == null ? null : paymentPreferences.getPayment();
        Iterable paymentData = payments == null ? null : payments.getItems();
        if (!(paymentData instanceof List)) {
            paymentData = null;
        }

        String payment = "";
        if (paymentData != null) {
            // The last selected method wins. A selected method with no nickname shows "Open
            // Account", so it never falls back to the payment prompt.
            for (PaymentMethod item : (Iterable<PaymentMethod>) paymentData) {
                if (Intrinsics.areEqual(item.getSelected(), Boolean.TRUE)) {
                    String nickName = item.getNickname();
                    if (nickName == null) {
                        nickName = "Open Account";
                    }

                    payment = nickName;
                }
            }
        }

        // The prompt appears only when no payment item is selected.
        this.paymentSummary = Intrinsics.areEqual(payment, "") ? "Please select payment..." : payment;
    }
}
