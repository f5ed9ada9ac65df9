/*
 * Builds a read-only view of one order from a JSON object: ids, header fields, totals, formatted
 * shipping charges, joined delivery-summary text, line items, preferences and instructions. The
 * constructor sets every field: an absent key leaves strings at "", flags false and preferences
 * null, while a present key of the wrong shape raises JSONException. Reads follow a fixed order,
 * since the applicable text depends on totals parsed before it, and the finished object is passed
 * to Tally at the end. The getters return the stored values, lists included, without copying.
 */
package app.order2;

import checkout.PreferencesData;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dynamicpanel.PageData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.client.Tally;
import kotlin.text.StringsKt;

public final class OrderData implements PageData {
    /**
     * Shared parser the constructor uses to derive displayName from the whole order JSON.
     */
    public static final MessageParser PARSER = new MessageParser(null);
    private String additionalInstructions;
    private String applicableText;
    private String contactId;
    private String deliveryStatus;
    private boolean displayTotalCharges;
    private String isShowingLineReferences;
    private String lastUpdateTimestamp;
    /**
     * Holds LineItem objects built from "Lines", in JSON array order.
     */
    private List lines;
    private String merchandiseTotal;
    private String orderId;
    private String poNumber;
    private String projectionId;
    private PreferencesData preferences;
    private String shippingToken;
    private String shippingTotal;
    private String tax;
    private String total;
    private boolean termsAccepted;
    /**
     * ShippingCharge objects from Totals/ShippingCharges, in array order; empty when that array is
     * absent or empty.
     */
    private List shippingCharges = new ArrayList();
    /**
     * Gets at most one entry: every DeliverySummaryLines string joined into a single string.
     */
    private List deliverySummaries = new ArrayList();
    private String displayName = "";

    public OrderData(JSONObject jsonObj) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
        // Every string field starts as "" so getters return "" rather than null for keys the JSON
        // lacks.
        String tempMerchandiseTotal = "";
        tax = tempMerchandiseTotal;
        total = tempMerchandiseTotal;
        lastUpdateTimestamp = tempMerchandiseTotal;
        orderId = tempMerchandiseTotal;
        projectionId = tempMerchandiseTotal;
        poNumber = tempMerchandiseTotal;
        deliveryStatus = tempMerchandiseTotal;
        lines = new ArrayList();
        isShowingLineReferences = tempMerchandiseTotal;
        contactId = tempMerchandiseTotal;
        additionalInstructions = tempMerchandiseTotal;
        applicableText = tempMerchandiseTotal;
        merchandiseTotal = tempMerchandiseTotal;
        shippingTotal = tempMerchandiseTotal;
        shippingToken = tempMerchandiseTotal;
        if (jsonObj.has("OrderId")) {
            String orderId = jsonObj.getString("OrderId");
            Intrinsics.checkNotNullExpressionValue(orderId, "jsonObj.getString(\"OrderId\")");
            this.orderId = orderId;
        }
        if (jsonObj.has("ProjectionId")) {
            String projectionId = jsonObj.getString("ProjectionId");
            Intrinsics.checkNotNullExpressionValue(projectionId, "jsonObj.getString(\"ProjectionId\")");
            this.projectionId = projectionId;
        }
        // Header fields are read only when "Header" exists; getJSONObject throws JSONException if
        // that value is not an object.
        if (jsonObj.has("Header")) {
            JSONObject header = jsonObj.getJSONObject("Header");
            if (header.has("PO")) {
                String poNumber = header.getString("PO");
                Intrinsics.checkNotNullExpressionValue(poNumber, "headerJson.getString(\"PO\")");
                this.poNumber = poNumber;
            }
            if (header.has("DeliveryStatus")) {
                String deliveryStatus = header.getString("DeliveryStatus");
                Intrinsics.checkNotNullExpressionValue(deliveryStatus, "headerJson.getString(\"DeliveryStatus\")");
                this.deliveryStatus = deliveryStatus;
            }
        }
        if (jsonObj.has("LastUpdateTimestamp")) {
            String lastUpdateTimestamp = jsonObj.getString("LastUpdateTimestamp");
            Intrinsics.checkNotNullExpressionValue(lastUpdateTimestamp, "jsonObj.getString(\"LastUpdateTimestamp\")");
            this.lastUpdateTimestamp = lastUpdateTimestamp;
        }
        if (jsonObj.has("Totals")) {
            JSONObject totals = jsonObj.getJSONObject("Totals");
            if (totals.has("Merchandise")) {
                String merchandiseTotal = totals.getString("Merchandise");
                Intrinsics.checkNotNullExpressionValue(merchandiseTotal, "totalsJson.getString(\"Merchandise\")");
                this.merchandiseTotal = merchandiseTotal;
            }
            if (totals.has("TotalShippingAmount")) {
                String shippingTotal = totals.getString("TotalShippingAmount");
                Intrinsics.checkNotNullExpressionValue(shippingTotal, "totalsJson.getString(\"TotalShippingAmount\")");
                this.shippingTotal = shippingTotal;
            }
            // Each array element must be an object; its Name, Amount and Token each fall back to
            // "" when the key is absent.
            if (totals.has("ShippingCharges")) {
                JSONArray jsonArray = totals.getJSONArray("ShippingCharges");
                int size = jsonArray.length();
                // Guard keeps the do-while from running on an empty array, which would fail on
                // index 0.
                if (size > 0) {
                    int i = 0;
                    do {
                        int i2 = i + 1;
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String name;
                        if (jsonObject.has("Name")) {
                            name = jsonObject.getString("Name");
                            Intrinsics.checkNotNullExpressionValue(name, "charge.getString(\"Name\")");
                        } else {
                            name = "";
                        }
                        String str = "";
                        if (jsonObject.has("Amount")) {
                            // Amount becomes a dollar string with grouping and two decimals, e.g.
                            // 1234.5 gives "$1,234.50". US symbols keep the comma and period fixed
                            // on every device locale.
                            double amt = jsonObject.getDouble("Amount");
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", symbols);
                            str = Intrinsics.stringPlus("$", decimalFormat.format(amt));
                        }
                        String token;
                        if (jsonObject.has("Token")) {
                            token = jsonObject.getString("Token");
                            Intrinsics.checkNotNullExpressionValue(token, "charge.getString(\"Token\")");
                        } else {
                            token = "";
                        }
                        ShippingCharge shippingCharge = new ShippingCharge(name, str, token);
                        shippingCharges.add(shippingCharge);
                        i = i2;
                    } while (i < size);
                }
            }
            if (totals.has("Tax")) {
                String tax = totals.getString("Tax");
                Intrinsics.checkNotNullExpressionValue(tax, "totalsJson.getString(\"Tax\")");
                this.tax = tax;
            }
            if (totals.has("ShippingToken")) {
                String shippingToken = totals.getString("ShippingToken");
                Intrinsics.checkNotNullExpressionValue(shippingToken, "totalsJson.getString(\"ShippingToken\")");
                this.shippingToken = shippingToken;
            }
            if (totals.has("Total")) {
                String totalPrice = totals.getString("Total");
                Intrinsics.checkNotNullExpressionValue(totalPrice, "totalsJson.getString(\"Total\")");
                this.total = totalPrice;
            }
            // Must be read before "Applicable" below, because that step tests this flag.
            if (totals.has("DisplayTotalChargesInd")) {
                displayTotalCharges = totals.getBoolean("DisplayTotalChargesInd");
            }
            if (totals.has("Applicable")) {
                String applicableTxt = totals.getString("Applicable");
                Intrinsics.checkNotNullExpressionValue(applicableTxt, "totalsJson.getString(\"Applicable\")");
                applicableText = applicableTxt;
                // shippingTotal here is the field set from TotalShippingAmount above. When a
                // shipping total exists and total charges are displayed, the literal "shipping and
                // " is removed case-sensitively, e.g. "Applies to shipping and tax" becomes
                // "Applies to tax".
                if (!(Intrinsics.areEqual(shippingTotal, "")) && (displayTotalCharges)) {
                    applicableText = StringsKt.replace(applicableText, "shipping and ", "", false);
                }
            }
        }
        if (jsonObj.has("PreferenceSummary")) {
            // optJSONObject yields null when the value is not an object, so such a summary is
            // skipped without an exception.
            JSONObject prefSummaryObj = jsonObj.optJSONObject("PreferenceSummary");
            String joinedDeliverySummaryString = "";
            if (prefSummaryObj != null) {
                if (prefSummaryObj.has("DeliverySummaryLines")) {
                    JSONArray deliverySummaryLines = prefSummaryObj.getJSONArray("DeliverySummaryLines");
                    // Index of the last element; -1 for an empty array, which skips the loop but
                    // still adds "" below.
                    int numDeliverySummaryLines =  deliverySummaryLines.length() - 1;
                    if (numDeliverySummaryLines >= 0) {
                        int i = 0;
                        do {
                            int j = i + 1;
                            String itemText = deliverySummaryLines.getString(i);
                            Intrinsics.checkNotNullExpressionValue(itemText, "deliverySummaryLinesJsonArray.getString(i)");
                            // Each line is followed by one space, so ["A", "B"] joins to "A B "
                            // with a trailing space.
                            joinedDeliverySummaryString = joinedDeliverySummaryString + itemText + ' ';
                            if (i == numDeliverySummaryLines) {
                                break;
                            }
                            i = j;
                        } while (true);
                    }
                    deliverySummaries.add(joinedDeliverySummaryString);
                }
            }
        }
        if (jsonObj.has("Lines")) {
            JSONArray lineObjectsArray = jsonObj.getJSONArray("Lines");
            // Same last-index loop as above; each element must be a JSON object and is wrapped in
            // a LineItem.
            int numLines = lineObjectsArray.length() - 1;
            if (numLines >= 0) {
                int i = 0;
                do {
                    int j = i + 1;
                    JSONObject currentLine = lineObjectsArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(currentLine, "lineJsonObjectsArray.getJSONObject(i)");
                    LineItem lineItem = new LineItem(currentLine);
                    lines.add(lineItem);
                    if (i == numLines) {
                        break;
                    }
                    i = j;
                } while (true);
            }
        }
        if (jsonObj.has("Preferences")) {
            // A non-object Preferences value leaves preferences null.
            JSONObject prefsObj = jsonObj.optJSONObject("Preferences");
            if (prefsObj != null) {
                preferences = new PreferencesData(prefsObj);
            }
        }
        if (jsonObj.has("IsShowingLineReferences")) {
            String isShowingLineReferences = jsonObj.getString("IsShowingLineReferences");
            Intrinsics.checkNotNullExpressionValue(isShowingLineReferences, "jsonObj.getString(\"IsShowingLineReferences\")");
            this.isShowingLineReferences = isShowingLineReferences;
        }
        if (jsonObj.has("ContactId")) {
            String contactId = jsonObj.getString("ContactId");
            Intrinsics.checkNotNullExpressionValue(contactId, "jsonObj.getString(\"ContactId\")");
            this.contactId = contactId;
        }
        if (jsonObj.has("AdditionalInstructions")) {
            // Once AdditionalInstructions is present its "Text" key is required; a missing key
            // throws JSONException.
            JSONObject addInstructionsJson = jsonObj.getJSONObject("AdditionalInstructions");
            String additionalInsTxt = addInstructionsJson.getString("Text");
            Intrinsics.checkNotNullExpressionValue(additionalInsTxt, "jsonObj.getJSONObject(\"AdditionalInstructions\").getString(\"Text\")");
            this.additionalInstructions = additionalInsTxt;
        }
        // Runs for every order whatever keys exist, replacing the "" default with a value derived
        // from the whole JSON.
        displayName = PARSER.getMessageBody(jsonObj);
        // TermsAcceptedInd is read in a second pass over Totals; when absent, termsAccepted stays
        // false.
        if (jsonObj.has("Totals")) {
            JSONObject totalsObj = jsonObj.getJSONObject("Totals");
            if (totalsObj.has("TermsAcceptedInd")) {
                boolean termsAccepted = totalsObj.getBoolean("TermsAcceptedInd");
                this.termsAccepted = termsAccepted;
            }
        }
        // Called last so the object handed over has every field already populated.
        Tally.instance.onStateChanged(this);
    }

    public final String getAdditionalInstructions() {
        return additionalInstructions;
    }

    public final String getApplicable() {
        return applicableText;
    }

    public final String getContactId() {
        return contactId;
    }

    public final String getDeliveryStatus() {
        return deliveryStatus;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final boolean getDisplayTotalCharges() {
        return displayTotalCharges;
    }

    public final String getIsShowingLineReferences() {
        return isShowingLineReferences;
    }

    public final String getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    /**
     * Returns the internal list itself; changes made through it alter this order.
     */
    public final List getLines() {
        return lines;
    }

    public final List<String> getDeliverySummaries() {
        return deliverySummaries;
    }

    public final String getMerchandiseTotal() {
        return merchandiseTotal;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getPoNumber() {
        return poNumber;
    }

    public final String getProjectionId() {
        return projectionId;
    }

    /**
     * Null when the JSON had no Preferences object.
     */
    public final PreferencesData getPreferences() {
        return preferences;
    }

    public final String getShippingToken() {
        return shippingToken;
    }

    public final boolean getTermsAccepted() {
        return termsAccepted;
    }

    public final String getTotal() {
        return total;
    }

    public final String getTax() {
        return tax;
    }

    /**
     * Internal list, not a copy, of ShippingCharge objects.
     */
    public final List getShippingCharges() {
        return shippingCharges;
    }

    public final String getShippingTotal() {
        return shippingTotal;
    }

    @Override
    public String getTitle() {
        return "BraviVex";
    }

    /**
     * Builds a new empty list on each call; the order's line items are reached through getLines.
     */
    @Override
    public ArrayList getItems() {
        return new ArrayList();
    }
}
