/*
 * Parses payment options for an order from JSON: whether the order can be paid, a numeric payment
 * method, saved credit cards, and invoice documents as OrderAttribute entries. A missing flag or
 * number falls back to false or 0, and a missing array leaves its list empty.
 */
package app.order.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentInfo {
  private final ArrayList<CreditCard> creditCards;
  private final ArrayList<OrderAttribute> invoiceDocs;
  private final boolean canPayOrder;
  private final int paymentMethod;

  public PaymentInfo(JSONObject jsonObj) {
    try {
      Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
      this.creditCards = new ArrayList();
      this.invoiceDocs = new ArrayList();
      this.canPayOrder = jsonObj.optBoolean("CanPayOrder");
      int length;
      JSONObject jsonObject;
      // Null card entries are skipped. Each remaining object becomes a CreditCard, which never
      // throws on missing keys.
      if (!jsonObj.isNull("CreditCards")) {
        JSONArray creditCardsArray = jsonObj.getJSONArray("CreditCards");
        length = creditCardsArray.length();
        if (length > 0) {
          int next = 0;

          int index;
          do {
            index = next++;
            if (!creditCardsArray.isNull(index)) {
              jsonObject = creditCardsArray.getJSONObject(index);
              Intrinsics.checkNotNullExpressionValue(jsonObject, "creditCardsArray.getJSONObject(i)");
              this.creditCards.add(new CreditCard(jsonObject));
            }
          } while(next < length);
        }
      }

      if (!jsonObj.isNull("InvoiceDocs")) {
        JSONArray invoiceDocsArray = jsonObj.getJSONArray("InvoiceDocs");
        length = invoiceDocsArray.length();
        if (length > 0) {
          int next = 0;

          // Works like the do-while loops elsewhere: it runs once per index and stops when next
          // reaches length, relying on the length > 0 guard for empty arrays.
          while(true) {
            int index = next++;
            if (!invoiceDocsArray.isNull(index)) {
              jsonObject = invoiceDocsArray.getJSONObject(index);
              // OrderAttribute requires most of its keys, so one incomplete document throws and
              // aborts the whole PaymentInfo.
              this.invoiceDocs.add(new OrderAttribute(jsonObject));
            }

            if (next >= length) {
              break;
            }
          }
        }
      }

      this.paymentMethod = jsonObj.optInt("PaymentMethod");
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public final boolean getCanPayOrder() {
    return this.canPayOrder;
  }

  public final ArrayList<CreditCard> getCreditCards() {
    return this.creditCards;
  }

  public final ArrayList<OrderAttribute> getInvoiceDocs() {
    return this.invoiceDocs;
  }

  public final int getPaymentMethod() {
    return this.paymentMethod;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
