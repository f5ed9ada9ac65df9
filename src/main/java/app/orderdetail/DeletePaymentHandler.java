/*
 * Response handler for a delete-payment request that reacts only to failure. An error or a warning
 * shows a short toast. Success does nothing beyond the Intrinsics null check on the message.
 */
package app.orderdetail;

import android.os.Message;
import android.widget.Toast;

import app.network.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class DeletePaymentHandler extends ResponseHandler {
   DeletePaymentHandler() {
      super();
   }

   @Override
   public void onError(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      Toast.makeText(MainActivity.getAppContext(), "Error in deleting payment", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onWarning(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.onError(msg);
   }

   @Override
   public void onSuccess(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
   }
}
