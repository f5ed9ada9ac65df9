package app.orderdetail;

import android.os.Message;
import android.widget.Toast;

import app.client.PlacedOrderPreferencesController;
import app.network.ResponseHandler;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Reply to paying a placed order with a card: the payments are reloaded on success, and the pay
 * request shows the result.
 */
public final class PriceInfo extends ResponseHandler {
   final OrderDetailPage presenter;

   PriceInfo(OrderDetailPage presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(Message msg) {
      OrderDetailPage.onPaymentRefresh(presenter);
      PlacedOrderPreferencesController payRequest = OrderDetailPage.getPayRequest(presenter);
      if (payRequest != null) {
         payRequest.showError(true, msg.toString());
      }
   }

   @Override
   public void onError(Message msg) {
      PlacedOrderPreferencesController payRequest = OrderDetailPage.getPayRequest(presenter);
      if (payRequest != null) {
         payRequest.showError(false, msg.toString());
      }
      Toast.makeText(MainActivity.getAppContext(), "Unable to pay. Please try again.", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onWarning(Message msg) {
      onError(msg);
   }
}
