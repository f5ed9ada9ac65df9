/*
 * Handles the server reply to an add-payment request for an OrderDetailPage. On success it first
 * refreshes the page's payment display, then passes the message text to the page's pay-request
 * controller with a true flag. On error it passes the text with a false flag and shows a short
 * toast. A warning takes the error path.
 */
package app.orderdetail;

import android.os.Message;
import android.widget.Toast;

import app.client.PlacedOrderPreferencesController;
import app.network.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class AddPaymentHandler2 extends ResponseHandler {
   final OrderDetailPage presenter;

   AddPaymentHandler2(OrderDetailPage presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(Message msg) {
      String msgText = msg.toString();
      OrderDetailPage.onPaymentRefresh(presenter);
      PlacedOrderPreferencesController payRequest = OrderDetailPage.getPayRequest(presenter);
      // When the page holds no pay-request controller, success does only the refresh.
      if (payRequest != null) {
         payRequest.showError(true, msgText);
      }

   }

   @Override
   public void onError(Message msg) {
      String error = msg.toString();
      PlacedOrderPreferencesController payRequest = OrderDetailPage.getPayRequest(presenter);
      if (payRequest != null) {
         payRequest.showError(false, error);
      }

      Toast.makeText(MainActivity.getAppContext(), "Error in adding payment", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onWarning(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.onError(msg);
   }
}
