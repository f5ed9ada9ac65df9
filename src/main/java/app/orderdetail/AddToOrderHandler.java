package app.orderdetail;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import app.client.Tally;
import app.network.ResponseHandler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class AddToOrderHandler extends ResponseHandler {
   final OrderDetailPage presenter;

   final Intent intent;

   final String reorderId;

   AddToOrderHandler(OrderDetailPage presenter, Intent intent, String reorderId) {
      super();
      this.presenter = presenter;
      this.intent = intent;
      this.reorderId = reorderId;
   }

   @Override
   public void onSuccess(Message msg) {
      // The quantity added is made of the digits in the order status text.
      CharSequence orderStatus = OrderDetailPage.getOrderModel(presenter).getOrderStatus();
      StringBuilder digits = new StringBuilder();
      int length = orderStatus.length();
      for (int i = 0; i < length; i++) {
         char c = orderStatus.charAt(i);
         if (Character.isDigit(c)) {
            digits.append(c);
         }
      }
      // The digits of the status text are joined before parsing, so "1,250 lines" adds 1250. Text
      // with no digits, or with more digits than an int holds, adds nothing.
      try {
         Tally.add(Integer.parseInt(digits.toString()));
      } catch (NumberFormatException e) {
         // Nothing to add; the broadcast below is still sent.
      }
      // The reorder id is set as the "reorderWithExtra" extra before the intent goes to d_2.
      intent.putExtra("reorderWithExtra", this.reorderId);
      LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
   }

   @Override
   public void onError(Message msg) {
      Toast.makeText(MainActivity.getAppContext(), "There was a problem adding to your order.", Toast.LENGTH_SHORT).show();
   }

   /**
    * Warnings get the same toast as errors.
    */
   @Override
   public void onWarning(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.onError(msg);
   }
}
