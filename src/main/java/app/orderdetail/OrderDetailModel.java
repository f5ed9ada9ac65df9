/*
 * Turns an OrderDetail response into the view data for the order detail page, doing all the work
 * in the constructor. It copies scalar fields and lists from the response, then builds three
 * derived collections: address and payment-method InfoSections, the linked document attributes
 * picked by label, and a map from line sequence to line number for certificate links. After
 * construction only pageTitle changes, through setPageTitle. The getters return the internal lists
 * and map themselves, so changes made through them are seen by every later caller.
 */
package app.orderdetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.order.model.DetailGroup;
import app.order.model.DetailRow;
import app.order.model.InvoiceTotals;
import app.order.model.OrderAttribute;
import app.order.model.OrderDetail;
import app.order.model.PaymentInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class OrderDetailModel {

   private final String orderNumber;

   /**
    * Detail groups from data.getDetailGroups(); returned by getDeliveryAttributes() and scanned
    * for certificate line numbers.
    */
   private final ArrayList lineItems;

   /**
    * The response's delivery attributes, which supply the delivery-address sections and the
    * Packing List links.
    */
   private final ArrayList lineItemsSource;

   /**
    * Linked document attributes in a fixed order: Confirmation preferences, then Packing List
    * delivery attributes, then payment-attribute documents, then Payment invoice documents, then
    * Certificates.
    */
   private final ArrayList linkedAttributes;

   private final ArrayList lineAttributes;

   private final ArrayList preferenceAttributes;

   private final ArrayList paymentAttributes;

   private final ArrayList attributeGroups;

   private final String total;

   private final String orderRef;

   /**
    * Maps a certificate's woLnSeq to the line number of the detail row with the same sequence; an
    * entry exists only for certificates that found a matching row.
    */
   private final HashMap lineSeqMap;

   private String pageTitle;

   /**
    * Holds data.getLineCountDisplayText(); AddToOrderHandler reads the digits out of it.
    */
   private final String orderStatus;

   private final InvoiceTotals statusInfo;

   private final PaymentInfo paymentInfo;

   private final String orderDate;

   public OrderDetailModel(OrderDetail data) {
      super();
      Intrinsics.checkNotNullParameter(data, "data");
      this.linkedAttributes = new ArrayList();
      this.lineSeqMap = new HashMap();
      this.attributeGroups = new ArrayList();
      this.orderNumber = data.getCurrentOrderStatus();
      this.lineItemsSource = (ArrayList) data.getDeliveryAttributes();
      this.lineItems = (ArrayList) data.getDetailGroups();
      this.statusInfo = data.getInvoiceTotals();
      this.lineAttributes = (ArrayList) data.getLineAttributes();
      this.orderStatus = data.getLineCountDisplayText();
      data.getOrderLink();
      data.getPageType();
      this.paymentAttributes = (ArrayList) data.getPaymentAttributes();
      this.paymentInfo = data.getPaymentInfo();
      // Keeps the trimmed text after the first "on ", so "Placed on Monday" gives "Monday";
      // without "on " the whole placed time is kept, trimmed.
      this.orderDate = StringsKt.trim((CharSequence) StringsKt.substringAfter(data.getPlacedTime(), "on ", data.getPlacedTime())).toString();
      this.preferenceAttributes = (ArrayList) data.getPreferenceAttributes();
      this.total = data.getProjectionId();
      this.orderRef = data.getRegNbr();
      this.pageTitle = data.getTitle();

      // Only the two delivery labels become sections, and a "Delivery and billing" attribute gets
      // its label extended by InfoSection.
      for (OrderAttribute attribute : (ArrayList<OrderAttribute>) this.lineItemsSource) {
         if (Intrinsics.areEqual(attribute.getLabel(), "Delivery address") || Intrinsics.areEqual(attribute.getLabel(), "Delivery and billing")) {
            Intrinsics.checkNotNullExpressionValue(attribute, "attribute");
            this.attributeGroups.add(new InfoSection(attribute));
         }
      }

      // Billing sections are added after all delivery sections, so the section order is delivery,
      // then billing, then payment method.
      for (OrderAttribute attribute : (ArrayList<OrderAttribute>) this.paymentAttributes) {
         if (Intrinsics.areEqual(attribute.getLabel(), "Billing address")) {
            Intrinsics.checkNotNullExpressionValue(attribute, "attribute");
            this.attributeGroups.add(new InfoSection(attribute));
         }
      }

      PaymentInfo info = this.paymentInfo;
      // A payment section is added only for payment method 0, 1 or 9, and only when it would show
      // a value: an open account or at least one card. Without that check, InfoSection would
      // produce an empty values list.
      if (info != null
              && (info.getPaymentMethod() == 0 || this.paymentInfo.getPaymentMethod() == 1 || this.paymentInfo.getPaymentMethod() == 9)
              && (this.paymentInfo.getCanPayOrder() || !this.paymentInfo.getCreditCards().isEmpty())) {
         this.attributeGroups.add(new InfoSection(this.paymentInfo));
      }

      for (OrderAttribute preferenceAttribute : (ArrayList<OrderAttribute>) this.preferenceAttributes) {
         // A null linkInd makes checkNotNullExpressionValue throw a NullPointerException, so every
         // attribute must carry the flag.
         Boolean linkInd = preferenceAttribute.getLinkInd();
         Intrinsics.checkNotNullExpressionValue(linkInd, "preferenceAttribute.linkInd");
         if (linkInd && Intrinsics.areEqual(preferenceAttribute.getLabel(), "Confirmation")) {
            this.linkedAttributes.add(preferenceAttribute);
         }
      }

      for (OrderAttribute deliveryAttribute : (ArrayList<OrderAttribute>) this.lineItemsSource) {
         Boolean linkInd = deliveryAttribute.getLinkInd();
         Intrinsics.checkNotNullExpressionValue(linkInd, "deliveryAttribute.linkInd");
         if (linkInd && Intrinsics.areEqual(deliveryAttribute.getLabel(), "Packing List")) {
            this.linkedAttributes.add(deliveryAttribute);
         }
      }

      for (OrderAttribute paymentAttribute : (ArrayList<OrderAttribute>) this.paymentAttributes) {
         Boolean linkInd = paymentAttribute.getLinkInd();
         Intrinsics.checkNotNullExpressionValue(linkInd, "paymentAttribute.linkInd");
         if (linkInd && (Intrinsics.areEqual(paymentAttribute.getLabel(), "Confirmation")
                 || Intrinsics.areEqual(paymentAttribute.getLabel(), "Packing List")
                 || Intrinsics.areEqual(paymentAttribute.getLabel(), "NAFTA Certificate")
                 || Intrinsics.areEqual(paymentAttribute.getLabel(), "Commercial Invoice"))) {
            this.linkedAttributes.add(paymentAttribute);
         }
      }

      // Invoice documents come from paymentInfo itself, so they are skipped when the response has
      // no payment info.
      PaymentInfo invoiceInfo = this.paymentInfo;
      if (invoiceInfo != null) {
         for (OrderAttribute paymentAttribute : (ArrayList<OrderAttribute>) invoiceInfo.getInvoiceDocs()) {
            Boolean linkInd = paymentAttribute.getLinkInd();
            Intrinsics.checkNotNullExpressionValue(linkInd, "paymentAttribute.linkInd");
            if (linkInd && Intrinsics.areEqual(paymentAttribute.getLabel(), "Payment")) {
               this.linkedAttributes.add(paymentAttribute);
            }
         }
      }

      // Linked certificates also map their line sequence to the matching row's line number.
      for (OrderAttribute lineAttribute : (ArrayList<OrderAttribute>) this.lineAttributes) {
         Boolean linkInd = lineAttribute.getLinkInd();
         Intrinsics.checkNotNullExpressionValue(linkInd, "lineAttribute.linkInd");
         // A certificate is linked even when no row matches. If rows in several groups share its
         // sequence, each put overwrites the last, and the last row scanned wins.
         if (linkInd && Intrinsics.areEqual(lineAttribute.getLabel(), "Certificate")) {
            this.linkedAttributes.add(lineAttribute);
            Iterator groups = this.lineItems.iterator();
            while (groups.hasNext()) {
               for (DetailRow row : (ArrayList<DetailRow>) ((DetailGroup) groups.next()).getDetailRows()) {
                  if (Intrinsics.areEqual(row.getWoLnSeq(), lineAttribute.getWoLnSeq())) {
                     String woLnSeq = lineAttribute.getWoLnSeq();
                     Intrinsics.checkNotNullExpressionValue(woLnSeq, "lineAttribute.woLnSeq");
                     this.lineSeqMap.put(woLnSeq, row.getLineNumber());
                  }
               }
            }
         }
      }
   }

   public final String getOrderNumber() {
      return this.orderNumber;
   }

   /**
    * Returns the detail groups taken from data.getDetailGroups().
    */
   public final ArrayList<DetailGroup> getDeliveryAttributes() {
      return this.lineItems;
   }

   /**
    * Returns the linked document attributes built in the constructor.
    */
   public final ArrayList<OrderAttribute> getLineItems() {
      return this.linkedAttributes;
   }

   public final InvoiceTotals getStatusInfo() {
      return this.statusInfo;
   }

   public final ArrayList<OrderAttribute> getLineAttributes() {
      return this.lineAttributes;
   }

   public final String getOrderStatus() {
      return this.orderStatus;
   }

   public final HashMap<String, String> getLineSeqMap() {
      return this.lineSeqMap;
   }

   public final PaymentInfo getPaymentInfo() {
      return this.paymentInfo;
   }

   public final String getOrderDate() {
      return this.orderDate;
   }

   public final ArrayList<InfoSection> getAttributeGroups() {
      return this.attributeGroups;
   }

   public final String getTotal() {
      return this.total;
   }

   public final String getOrderRef() {
      return this.orderRef;
   }

   public final String getPageTitle() {
      return this.pageTitle;
   }

   /**
    * The only mutable field; UpdatePoHandler sets it to the new PO number after a successful
    * update.
    */
   public final void setPageTitle(String pageTitle) {
      Intrinsics.checkNotNullParameter(pageTitle, "<set-?>");
      this.pageTitle = pageTitle;
   }
}
