/*
 * Purchase-order header for the order detail page that adds a placed date and a commit callback to
 * PurchaseOrderEditView. After each header refresh it writes poDate into the po_header_date view
 * inside the container. Opening the edit view logs an analytics event. When an edit is committed,
 * the entered text is passed to the callback set through setCallback.
 */
package app.orderdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.AnalyticsEvents;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;

public final class OrderDetailPageView extends PurchaseOrderEditView {

   private final String poDate;

   private OrderDetailCallback callback;

   private final ViewGroup purchaseOrderContainer;

   public OrderDetailPageView(String poName, String poDate, View orderDetailRootView,
                              ViewGroup purchaseOrderContainer) {
      super(poName, orderDetailRootView, purchaseOrderContainer);
      Intrinsics.checkNotNullParameter(poName, "poName");
      Intrinsics.checkNotNullParameter(poDate, "poDate");
      Intrinsics.checkNotNullParameter(orderDetailRootView, "orderDetailRootView");
      Intrinsics.checkNotNullParameter(purchaseOrderContainer, "purchaseOrderContainer");
      this.poDate = poDate;
      this.purchaseOrderContainer = purchaseOrderContainer;
   }

   @Override
   public void onCommitComplete() {
      // With no callback set, the committed text is dropped.
      OrderDetailCallback callback = this.callback;
      if (callback != null) {
         callback.onOrderNumber(this.getEnteredText());
      }

   }

   @Override
   public void init() {
      super.init();
   }

   @Override
   public void openEditView() {
      super.openEditView();
      AnalyticsEvents.editPurchaseOrder("page header");
   }

   @Override
   public void refreshHeader() {
      // The date is written after the base refresh on every call, so each refresh sets it again.
      super.refreshHeader();
      TextView dateView = this.purchaseOrderContainer.findViewById(R.id.po_header_date);
      dateView.setText((CharSequence) this.poDate);
   }

   public final void setCallback(OrderDetailCallback orderDetailControllerCallback) {
      Intrinsics.checkNotNullParameter(orderDetailControllerCallback, "orderDetailControllerCallback");
      this.callback = orderDetailControllerCallback;
   }
}
