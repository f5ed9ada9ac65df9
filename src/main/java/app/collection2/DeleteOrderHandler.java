/*
 * Handles the server's answer to deleting a saved order; a warning counts as an error and only
 * shows a toast. On success the hidden left button shows its success state and the order's image
 * URL is removed from the saved-order store's retiring projections. The active panel is then
 * refreshed, and OrderDeletedRunnable is set to run when the button's animation ends.
 */
package app.collection2;

import android.os.Message;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.network.ResponseHandler;
import app.ui.SavedOrderStoreKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DeleteOrderHandler extends ResponseHandler {
  DeleteOrderHandler(SavedOrderRow owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onError(Message msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    Toast.makeText(MainActivity.getAppContext(), "Unable to delete order", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(Message msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    RippleStretchButton button = SavedOrderRow.getHiddenLeftButton(this.owner);
    if (button != null) {
      button.showSuccess();
    }

    // The store takes a list, so the single value is wrapped in one.
    ArrayList orderIds = new ArrayList();
    orderIds.add(SavedOrderRow.getOrderModel(this.owner).getImageUrl());
    SavedOrderStoreKt.store.removeRetiringProjections(orderIds);
    SavedOrderRow.refreshActivePanelFor(this.owner);
    button = SavedOrderRow.getHiddenLeftButton(this.owner);
    if (button != null) {
      button.setEndRunnable(new OrderDeletedRunnable(this.owner));
    }

  }

  @Override
  public void onWarning(Message msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    this.onError(msg);
  }

  final SavedOrderRow owner;
}
