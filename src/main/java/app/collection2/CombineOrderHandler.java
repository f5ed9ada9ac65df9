/*
 * Reacts to the server's answer for combining a saved order. On failure or warning it restores the
 * row's right-button listener and shows a toast. On success it either plays the hidden right
 * button's success state and queues a bulk delete for the order id for when that button finishes,
 * or, with no such button, restores the listener and broadcasts the combine.
 */
package app.collection2;

import android.os.Message;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.network.ResponseHandler;

public final class CombineOrderHandler extends ResponseHandler {
  CombineOrderHandler(SavedOrderRow owner, String orderId) {
    this.owner = owner;
    this.orderId = orderId;
  }

  @Override
  public void onError(Message msg) {
    SavedOrderRow.attachRightButtonListenerFor(this.owner);
    Toast.makeText(MainActivity.getAppContext(), "There was a problem combining with your order.", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(Message msg) {
    if (SavedOrderRow.getHiddenRightButton(this.owner) != null) {
      RippleStretchButton button = SavedOrderRow.getHiddenRightButton(this.owner);
      if (button != null) {
        button.showSuccess();
      }

      // Looked up again rather than reused, so a null from either lookup skips only its own step.
      button = SavedOrderRow.getHiddenRightButton(this.owner);
      if (button != null) {
        button.setEndRunnable(SavedOrderRow.createBulkDeleteRunnableFor(this.owner, this.orderId));
      }
    } else {
      SavedOrderRow.attachRightButtonListenerFor(this.owner);
      SavedOrderRow.sendCombineBroadcastFor(this.owner, this.orderId);
    }

  }

  @Override
  public void onWarning(Message msg) {
    this.onError(msg);
  }

  final SavedOrderRow owner;
  final String orderId;
}
