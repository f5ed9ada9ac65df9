/*
 * Runs after a deleted order's button animation. With a selected index present it animates the
 * row's buttons away; otherwise a toast asks the user to refresh.
 */
package app.collection2;

import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class OrderDeletedRunnable implements Runnable {
  OrderDeletedRunnable(SavedOrderRow owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void run() {
    if (SavedOrderRow.getSelectedIndex(this.owner) != null) {
      SavedOrderRow.animateHideButtonsFor(this.owner);
    } else {
      Toast.makeText(MainActivity.getAppContext(), "Order deleted. Please refresh page.", Toast.LENGTH_SHORT).show();
    }

  }

  final SavedOrderRow owner;
}
