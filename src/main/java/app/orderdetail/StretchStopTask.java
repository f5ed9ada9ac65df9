/*
 * Re-expands an order line's stretch button after a delay. It runs on the thread started by
 * ShowDialogRunnable, where sleepAndPost waits 500 ms. It then reads the current activity and
 * posts the expand step to its UI thread, where the button is looked up again from the presenter.
 */
package app.orderdetail;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class StretchStopTask extends Lambda implements Function0 {
   final OrderDetailLinePresenter presenter;

   StretchStopTask(OrderDetailLinePresenter presenter) {
      super(0);
      this.presenter = presenter;
   }

   private static final void stopStretchOnUi(OrderDetailLinePresenter this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      // The button is read on the UI thread when the step runs, so a button that is gone after the
      // wait is simply skipped.
      RippleStretchButton button = OrderDetailLinePresenter.getStretchButton(this$0);
      if (button != null) {
         button.expandButton();
      }
   }

   public final void sleepAndPost() {
      try {
         Thread.sleep(500L);
         Activity activity = MainActivity.getCurrentActivity();
         OrderDetailLinePresenter presenter = this.presenter;
         activity.runOnUiThread(() -> stopStretchOnUi(presenter));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Object invoke() {
      this.sleepAndPost();
      return Unit.INSTANCE;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
