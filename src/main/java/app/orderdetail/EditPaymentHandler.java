/*
 * Handles the reply to an edit-payment request for an OrderDetailPage, like the add-payment
 * handler but without the payment refresh. The message text goes to the page's pay-request
 * controller with true on success or false on error. An error also shows a toast, and a warning is
 * routed to the error path.
 */
package app.orderdetail;

import android.os.Message;
import android.widget.Toast;

import app.client.PlacedOrderPreferencesController;
import app.network.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class EditPaymentHandler extends ResponseHandler {
   final OrderDetailPage presenter;

   EditPaymentHandler(OrderDetailPage presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(Message msg) {
      String msgText = msg.toString();
      PlacedOrderPreferencesController payRequest = OrderDetailPage.getPayRequest(presenter);
      if (payRequest != null) {
         payRequest.showError(true, msgText);
      }

   }

   @Override
   public void onError(Message msg) {
      String error = msg.toString();
      PlacedOrderPreferencesController payRequest = OrderDetailPage.getPayRequest(presenter);
      // When the page holds no pay-request controller, the toast is still shown.
      if (payRequest != null) {
         payRequest.showError(false, error);
      }

      Toast.makeText(MainActivity.getAppContext(), "Error in editing payment", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onWarning(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.onError(msg);
   }
}
