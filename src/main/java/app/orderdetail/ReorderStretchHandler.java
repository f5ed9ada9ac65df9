/*
 * Handles the reply to a reorder request tied to an order line's stretch button. On success it
 * adds one to Tally, broadcasts the given intent locally with the reorder id under
 * "reorderWithExtra", and shows success on the button. It then sets the button's end action to a
 * ShowDialogRunnable, which later expands the button again. On error or warning the button is
 * expanded at once and a toast is shown.
 */
package app.orderdetail;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import app.client.Tally;
import app.network.ResponseHandler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class ReorderStretchHandler extends ResponseHandler {
   final Intent intent;

   final String reorderId;

   final OrderDetailLinePresenter presenter;

   ReorderStretchHandler(Intent intent, String reorderId, OrderDetailLinePresenter presenter) {
      super();
      this.intent = intent;
      this.reorderId = reorderId;
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(Message msg) {
      Tally.add(1);
      // The extra is written into the intent object held by this handler, so the broadcast carries
      // this reorder id.
      this.intent.putExtra("reorderWithExtra", this.reorderId);
      LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(this.intent);
      RippleStretchButton button = OrderDetailLinePresenter.getStretchButton(presenter);
      if (button != null) {
         button.showSuccess();
      }

      // The button is looked up again rather than reused, and each lookup is null-checked, so a
      // missing button skips only that step.
      RippleStretchButton endButton = OrderDetailLinePresenter.getStretchButton(presenter);
      if (endButton != null) {
         endButton.setEndRunnable((Runnable) (new ShowDialogRunnable(presenter)));
      }

   }

   @Override
   public void onError(Message msg) {
      RippleStretchButton button = OrderDetailLinePresenter.getStretchButton(presenter);
      if (button != null) {
         button.expandButton();
      }

      Toast.makeText(MainActivity.getAppContext(), "There was a problem adding to your order.", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onWarning(Message msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      this.onError(msg);
   }
}
