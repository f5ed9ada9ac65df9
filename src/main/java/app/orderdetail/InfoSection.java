/*
 * Builds one label-and-values section for display, from either an order attribute or payment info.
 * The attribute form copies the attribute's label and values, and appends " address" only to the
 * "Delivery and billing" label. The payment form is always labelled "Payment Method" and holds at
 * most one value.
 */
package app.orderdetail;

import java.util.ArrayList;

import app.order.model.CreditCard;
import app.order.model.OrderAttribute;
import app.order.model.PaymentInfo;

import kotlin.jvm.internal.Intrinsics;

public final class InfoSection {

   private final String label;

   private final ArrayList values;

   public final String getLabel() {
      return this.label;
   }

   public final ArrayList getValues() {
      return this.values;
   }

   public InfoSection(OrderAttribute deliveryAttributesData) {
      super();
      Intrinsics.checkNotNullParameter(deliveryAttributesData, "deliveryAttributesData");
      this.values = new ArrayList();
      String label;
      if (Intrinsics.areEqual(deliveryAttributesData.getLabel(), "Delivery and billing")) {
         label = Intrinsics.stringPlus(deliveryAttributesData.getLabel(), " address");
      } else {
         label = deliveryAttributesData.getLabel();
         Intrinsics.checkNotNullExpressionValue(label, "{\n            deliveryAttributesData.label\n        }");
      }

      this.label = label;

      for (String value : (ArrayList<String>) deliveryAttributesData.getValues()) {
         this.values.add(value);
      }

   }

   public InfoSection(PaymentInfo paymentInfoData) {
      super();
      Intrinsics.checkNotNullParameter(paymentInfoData, "paymentInfoData");
      this.values = new ArrayList();
      this.label = "Payment Method";
      // Open account takes precedence over cards. With canPayOrder true the card list is ignored;
      // otherwise the first card's nickname is used; with neither, the values list stays empty.
      if (paymentInfoData.getCanPayOrder()) {
         this.values.add("Open Account");
      } else if (!paymentInfoData.getCreditCards().isEmpty()) {
         this.values.add(((CreditCard) kotlin.collections.CollectionsKt.firstOrNull(paymentInfoData.getCreditCards())).getNickName());
      }

   }
}
