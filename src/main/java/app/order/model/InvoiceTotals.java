/*
 * Reads an invoice's totals from JSON. The added charges and total text are kept as given, and the
 * merchandise, tax and shipping amounts are turned into formatted strings. One formatter is built
 * per construction and used for all three numbers, so they share one format.
 */
package app.order.model;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public final class InvoiceTotals {
  private final String addedCharges;
  private final String totalAmountText;
  private final String totalMerchandiseAmount;
  private final String shippingAmount;
  private final String taxAmount;

  public InvoiceTotals(JSONObject jsonObj) {
    Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
    // US symbols fix the separators to comma and point whatever the device locale, so 1234.5
    // becomes "1,234.50" and 7 becomes "7.00".
    DecimalFormatSymbols usDecimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
    DecimalFormat currencyFormatter = new DecimalFormat("#,##0.00", usDecimalFormatSymbols);
    String value = jsonObj.optString("AddedCharges");
    Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"AddedCharges\")");
    this.addedCharges = value;
    value = jsonObj.optString("InvoiceNbr");
    Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"InvoiceNbr\")");
    value = jsonObj.optString("invoiceStatus");
    Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"invoiceStatus\")");
    value = jsonObj.optString("TotalAmtTxt");
    Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"TotalAmtTxt\")");
    this.totalAmountText = value;
    // optDouble returns NaN for a missing or non-numeric key, and NaN is formatted with the NaN
    // symbol rather than as 0.00.
    this.totalMerchandiseAmount = currencyFormatter.format(jsonObj.optDouble("TotalMerchandiseAmt")).toString();
    this.taxAmount = currencyFormatter.format(jsonObj.optDouble("TaxAmt")).toString();
    this.shippingAmount = currencyFormatter.format(jsonObj.optDouble("ShippingAmt")).toString();
  }

  public final String getAddedCharges() {
    return this.addedCharges;
  }

  public final String getTotalAmountText() {
    return this.totalAmountText;
  }

  public final String getTotalMerchandiseAmount() {
    return this.totalMerchandiseAmount;
  }

  public final String getShippingAmount() {
    return this.shippingAmount;
  }

  public final String getTaxAmount() {
    return this.taxAmount;
  }
}
