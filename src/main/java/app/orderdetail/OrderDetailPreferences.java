/*
 * Instance facade over the static document state kept in OrderDocuments. Every getter and setter
 * delegates to the matching static method, so all instances read and write the same values. The
 * no-argument constructor is private, and the only public constructor takes a
 * DefaultConstructorMarker and simply calls it. The string setters reject null through Intrinsics
 * before delegating, and page line sequence and max retries are read-only here.
 */
package app.orderdetail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailPreferences {

   private OrderDetailPreferences() {
   }

   public final int getPageNumber() {
      return OrderDocuments.getPageNumber();
   }

   public final String getPdfId() {
      return OrderDocuments.getPdfId();
   }

   public final String getDocType() {
      return OrderDocuments.getDocType();
   }

   public final String getOrderId() {
      return OrderDocuments.getOrderId();
   }

   public final int getPageLineSequence() {
      return OrderDocuments.getPageLineSequence();
   }

   public final int getMaxRetries() {
      return OrderDocuments.getMaxRetries();
   }

   public final void setPageNumber(int pageNumber) {
      OrderDocuments.setPageNumber(pageNumber);
   }

   public final void setPdfId(String pdfId) {
      Intrinsics.checkNotNullParameter(pdfId, "<set-?>");
      OrderDocuments.setPdfId(pdfId);
   }

   public final void setDocType(String docType) {
      Intrinsics.checkNotNullParameter(docType, "<set-?>");
      OrderDocuments.setDocType(docType);
   }

   public final void setOrderId(String orderId) {
      Intrinsics.checkNotNullParameter(orderId, "<set-?>");
      OrderDocuments.setOrderId(orderId);
   }

   public OrderDetailPreferences(DefaultConstructorMarker marker) {
      this();
   }
}
