/*
 * Hands order-link data to a saved-order row after a 500 ms pause, as a Kotlin zero-argument
 * function. invoke sleeps on the calling thread, then posts to the main activity's UI thread.
 * There the row's right action button gets, as its collapse runnable, an ActivityLinksUpdate built
 * from the links JSON and an Intent with action "orderNotification", and is then expanded.
 */
package app.collection2;

import android.app.Activity;
import android.content.Intent;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OrderLinkNotifier extends Lambda implements Function0 {
  OrderLinkNotifier(SavedOrderRow owner, JSONObject orderLinkJSONs) {
    super(0);
    this.owner = owner;
    this.orderLinkJSONs = orderLinkJSONs;
  }

  private static final void showOrderNotification(SavedOrderRow owner, JSONObject orderLinkJSONs) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(orderLinkJSONs, "$orderLinkJSONs");
    Intent intent = new Intent("orderNotification");
    RippleStretchButton button = SavedOrderRow.getRightActionButton(owner);
    if (button != null) {
      // The collapse runnable is attached before expandButton is called below, so it is already in
      // place when the expansion starts.
      button.setCollapseRunnable(new ActivityLinksUpdate(orderLinkJSONs, owner, intent));
    }

    RippleStretchButton sameButton = SavedOrderRow.getRightActionButton(owner);
    if (sameButton != null) {
      sameButton.expandButton();
    }

  }

  public final void runDelayed() {
    try {
      // An InterruptedException from the sleep escapes unchecked through sneakyThrow.
      Thread.sleep(500L);
      Activity activity = MainActivity.getActivity();
      SavedOrderRow currentOwner = this.owner;
      JSONObject currentLinks = this.orderLinkJSONs;
      activity.runOnUiThread(() -> showOrderNotification(currentOwner, currentLinks));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object invoke() {
    this.runDelayed();
    return Unit.INSTANCE;
  }

  final SavedOrderRow owner;
  final JSONObject orderLinkJSONs;

  // rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
