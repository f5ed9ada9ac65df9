/*
 * Builds the full order-detail page model from one JSON object. It parses status, placement time
 * and titles, plus lists of delivery, line, payment and preference attributes, detail groups,
 * optional invoice totals, an optional order link and optional payment info. Each list starts
 * empty and is filled only from non-null array entries, so list getters never return null, while
 * totals, link and payment info may. The projection id read here is also the order id passed down
 * through every DetailGroup to its rows. Any error a nested constructor lets out, or a value of
 * the wrong type, leaves through sneakyThrow, so one bad nested object fails the whole page.
 */
package app.order.model;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;

import app.dynamicpanel.PageData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderDetail implements PageData {
  /**
   * Delivery attributes in JSON order, with null entries skipped.
   */
  private final ArrayList<OrderAttribute> deliveryAttributes;
  private final ArrayList<DetailGroup> detailGroups;
  private final ArrayList<OrderAttribute> lineAttributes;
  /**
   * Filled from PaymentAttributes first. When PaymentInfo is present, it is also filled from the
   * top-level InvoiceDocs array, so invoice documents come after the payment attributes.
   */
  private final ArrayList<OrderAttribute> paymentAttributes;
  private final ArrayList<OrderAttribute> preferenceAttributes;
  private final String currentOrderStatus;
  private final String projectionId;
  private final InvoiceTotals invoiceTotals;
  private final String lineCountDisplayText;
  private final DynamicPageLinkData orderLink;
  private final String pageType;
  private final String placedTime;
  private final String regNbr;
  private final String title;
  private final PaymentInfo paymentInfo;

  /**
   * A null jsonObj fails the Kotlin null check inside the try, and sneakyThrow rethrows that error
   * unchanged.
   */
  public OrderDetail(JSONObject jsonObj) {
    try {
      Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
      this.deliveryAttributes = new ArrayList();
      this.detailGroups = new ArrayList();
      this.lineAttributes = new ArrayList();
      this.paymentAttributes = new ArrayList();
      this.preferenceAttributes = new ArrayList();
      String value = jsonObj.optString("CurrentOrderStatus");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"CurrentOrderStatus\")");
      this.currentOrderStatus = value;
      JSONObject jsonObject;
      int length;
      // An absent or null key leaves the list empty; a present value that is not an array makes
      // getJSONArray throw.
      if (!jsonObj.isNull("DeliveryAttributes")) {
        JSONArray deliveryAttributesArray = jsonObj.getJSONArray("DeliveryAttributes");
        length = deliveryAttributesArray.length();
        if (length > 0) {
          int next = 0;
          int index;

          // The length > 0 guard is what keeps this do-while from reading index 0 of an empty
          // array.
          do {
            index = next++;
            if (!deliveryAttributesArray.isNull(index)) {
              jsonObject = deliveryAttributesArray.getJSONObject(index);
              this.deliveryAttributes.add(new OrderAttribute(jsonObject));
            }
          } while(next < length);
        }
      }

      // projectionId must be assigned before the DetailGroups loop, because each group stores it
      // as its order id and passes it to its rows.
      value = jsonObj.optString("ProjectionId");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"ProjectionId\")");
      this.projectionId = value;
      if (!jsonObj.isNull("DetailGroups")) {
        JSONArray detailGroupsArray = jsonObj.getJSONArray("DetailGroups");
        length = detailGroupsArray.length();
        if (length > 0) {
          int next = 0;
          int index;

          do {
            index = next++;
            if (!detailGroupsArray.isNull(index)) {
              jsonObject = detailGroupsArray.getJSONObject(index);
              Intrinsics.checkNotNullExpressionValue(jsonObject, "detailGroupsArray.getJSONObject(i)");
              this.detailGroups.add(new DetailGroup(jsonObject, this.projectionId));
            }
          } while(next < length);
        }
      }

      InvoiceTotals totals;
      // InvoiceTotals stays null when absent or JSON null, and callers of getInvoiceTotals must
      // allow for that.
      if (!jsonObj.isNull("InvoiceTotals")) {
        jsonObject = jsonObj.getJSONObject("InvoiceTotals");
        Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonObj.getJSONObject(\"InvoiceTotals\")");
        totals = new InvoiceTotals(jsonObject);
      } else {
        totals = null;
      }

      this.invoiceTotals = totals;
      if (!jsonObj.isNull("OrderDetailLineAttributes")) {
        JSONArray lineAttributesArray = jsonObj.getJSONArray("OrderDetailLineAttributes");
        length = lineAttributesArray.length();
        if (length > 0) {
          int next = 0;
          int index;

          do {
            index = next++;
            if (!lineAttributesArray.isNull(index)) {
              jsonObject = lineAttributesArray.getJSONObject(index);
              this.lineAttributes.add(new OrderAttribute(jsonObject));
            }
          } while(next < length);
        }
      }

      value = jsonObj.optString("LineCountDisplayTxt");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"LineCountDisplayTxt\")");
      this.lineCountDisplayText = value;
      DynamicPageLinkData link;
      // Same null rule applies to the order link.
      if (!jsonObj.isNull("OrderLink")) {
        jsonObject = jsonObj.getJSONObject("OrderLink");
        link = new DynamicPageLinkData(jsonObject);
      } else {
        link = null;
      }

      this.orderLink = link;
      // This key is read in lower camel case, pageType, unlike the other keys.
      value = jsonObj.optString("pageType");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"pageType\")");
      this.pageType = value;
      if (!jsonObj.isNull("PaymentAttributes")) {
        JSONArray paymentAttributesArray = jsonObj.getJSONArray("PaymentAttributes");
        length = paymentAttributesArray.length();
        if (length > 0) {
          int next = 0;
          int index;

          do {
            index = next++;
            if (!paymentAttributesArray.isNull(index)) {
              jsonObject = paymentAttributesArray.getJSONObject(index);
              this.paymentAttributes.add(new OrderAttribute(jsonObject));
            }
          } while(next < length);
        }
      }

      value = jsonObj.optString("PlacedTime");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"PlacedTime\")");
      this.placedTime = value;
      if (!jsonObj.isNull("PreferenceAttributes")) {
        JSONArray preferenceAttributesArray = jsonObj.getJSONArray("PreferenceAttributes");
        length = preferenceAttributesArray.length();
        if (length > 0) {
          int next = 0;
          int index;

          do {
            index = next++;
            if (!preferenceAttributesArray.isNull(index)) {
              jsonObject = preferenceAttributesArray.getJSONObject(index);
              this.preferenceAttributes.add(new OrderAttribute(jsonObject));
            }
          } while(next < length);
        }
      }

      value = jsonObj.optString("RegNbr");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"RegNbr\")");
      this.regNbr = value;
      value = jsonObj.optString("Title");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"Title\")");
      this.title = value;
      // paymentInfo is final, so each branch assigns it exactly once. The InvoiceDocs loop sits
      // inside the first branch, so top-level invoice documents are ignored when PaymentInfo is
      // absent.
      if (!jsonObj.isNull("PaymentInfo")) {
        jsonObject = jsonObj.getJSONObject("PaymentInfo");
        Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonObj.getJSONObject(\"PaymentInfo\")");
        this.paymentInfo = new PaymentInfo(jsonObject);
        // Invoice documents are listed with the payment attributes.
        if (!jsonObj.isNull("InvoiceDocs")) {
          // These come from the top-level object, not from inside PaymentInfo. PaymentInfo parses
          // its own InvoiceDocs separately, so the same documents can appear in both places if
          // both carry them.
          JSONArray invoiceDocsArray = jsonObj.getJSONArray("InvoiceDocs");
          length = invoiceDocsArray.length();
          if (length > 0) {
            int next = 0;
            int index;

            do {
              index = next++;
              if (!invoiceDocsArray.isNull(index)) {
                jsonObject = invoiceDocsArray.getJSONObject(index);
                this.paymentAttributes.add(new OrderAttribute(jsonObject));
              }
            } while(next < length);
          }
        }
      } else {
        this.paymentInfo = null;
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns a fresh empty list on every call, so this page exposes no items through PageData and
   * callers may modify the result freely.
   */
  @Override
  public ArrayList<String> getItems() {
    return new ArrayList();
  }

  public final String getCurrentOrderStatus() {
    return this.currentOrderStatus;
  }

  /**
   * Getters return the live lists, so a caller's changes are seen by every later reader of this
   * detail.
   */
  public final ArrayList<OrderAttribute> getDeliveryAttributes() {
    return this.deliveryAttributes;
  }

  public final ArrayList<DetailGroup> getDetailGroups() {
    return this.detailGroups;
  }

  public final InvoiceTotals getInvoiceTotals() {
    return this.invoiceTotals;
  }

  public final ArrayList<OrderAttribute> getLineAttributes() {
    return this.lineAttributes;
  }

  public final String getLineCountDisplayText() {
    return this.lineCountDisplayText;
  }

  public final DynamicPageLinkData getOrderLink() {
    return this.orderLink;
  }

  public final String getPageType() {
    return this.pageType;
  }

  public final ArrayList<OrderAttribute> getPaymentAttributes() {
    return this.paymentAttributes;
  }

  public final PaymentInfo getPaymentInfo() {
    return this.paymentInfo;
  }

  public final String getPlacedTime() {
    return this.placedTime;
  }

  public final ArrayList<OrderAttribute> getPreferenceAttributes() {
    return this.preferenceAttributes;
  }

  public final String getProjectionId() {
    return this.projectionId;
  }

  public final String getRegNbr() {
    return this.regNbr;
  }

  public final String getTitle() {
    return this.title;
  }

  /**
   * Constant tag naming this page kind.
   */
  public String getType() {
    return "OrderDetail";
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The RuntimeException return type is never produced. It exists so callers can write throw
    // sneakyThrow(e), which ends the catch block and keeps the final fields definitely assigned.
    throw (T) thrown;
  }
}
