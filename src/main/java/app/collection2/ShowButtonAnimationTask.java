/*
 * Expands a saved-order row's hidden right button after a 500 ms pause, as a Kotlin zero-argument
 * function. invoke sleeps on the calling thread and then posts the expansion to the main
 * activity's UI thread. ShowLayoutRunnable runs it on a new thread so the pause does not block the
 * caller.
 */
package app.collection2;

import android.app.Activity;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ShowButtonAnimationTask extends Lambda implements Function0 {
  ShowButtonAnimationTask(SavedOrderRow owner) {
    super(0);
    this.owner = owner;
  }

  private static final void hideButton(SavedOrderRow owner) {
    Intrinsics.checkNotNullParameter(owner, "this$0");
    RippleStretchButton button = SavedOrderRow.getHiddenRightButton(owner);
    // A row without a hidden right button is skipped.
    if (button != null) {
      button.expandButton();
    }

  }

  public final void runDelayed() {
    try {
      Thread.sleep(500L);
      Activity activity = MainActivity.getActivity();
      SavedOrderRow currentOwner = this.owner;
      activity.runOnUiThread(() -> hideButton(currentOwner));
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

  // rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
