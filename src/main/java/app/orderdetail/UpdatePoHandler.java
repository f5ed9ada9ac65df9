/*
 * Handles the reply to a purchase-order number update on the order detail page. Success stores the
 * new number as the model's page title and applies it to the header. An error or a warning resets
 * the header and shows a short toast.
 */
package app.orderdetail;

import android.os.Message;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.network.ResponseHandler;

public final class UpdatePoHandler extends ResponseHandler {
   final OrderDetailPage presenter;

   final String poNumber;

   UpdatePoHandler(OrderDetailPage presenter, String poNumber) {
      super();
      this.presenter = presenter;
      this.poNumber = poNumber;
   }

   @Override
   public void onSuccess(Message msg) {
      OrderDetailPage.getOrderModel(presenter).setPageTitle(this.poNumber);
      PurchaseOrderEditView poHeader = OrderDetailPage.getPoHeader(presenter);
      if (poHeader != null) {
         // The title is read back from the model, so the header shows exactly what was stored.
         poHeader.applyEnteredPo(OrderDetailPage.getOrderModel(presenter).getPageTitle());
      }
   }

   @Override
   public void onError(Message msg) {
      PurchaseOrderEditView poHeader = OrderDetailPage.getPoHeader(presenter);
      if (poHeader != null) {
         poHeader.reset();
      }
      Toast.makeText(MainActivity.getAppContext(), "Unable to update PO", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onWarning(Message msg) {
      this.onError(msg);
   }
}
