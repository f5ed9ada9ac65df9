/*
 * Delayed reset for a PurchaseOrderEditView, written as a Kotlin no-argument function. Invoking it
 * sleeps 500 ms on the calling thread. It then posts a step to the current activity's UI thread
 * that dismisses the edit view, sets the button's ripple alpha to zero when a button was given,
 * and resets the view.
 */
package app.orderdetail;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class RippleResetTask extends Lambda<Unit> implements Function0<Unit> {
   final PurchaseOrderEditView controller;

   final RippleButton button;

   RippleResetTask(PurchaseOrderEditView controller, RippleButton button) {
      super(0);
      this.controller = controller;
      this.button = button;
   }

   private static final void resetRippleOnUi(PurchaseOrderEditView this$0, RippleButton button) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.dismissPOEditView(true);
      if (button != null) {
         button.setRippleAlpha(0);
      }
      this$0.reset();
   }

   public final void sleepAndPost() {
      try {
         // The sleep blocks the caller, so invoke must not run on the UI thread or the screen
         // freezes for half a second.
         Thread.sleep(500L);
         Activity activity = MainActivity.getCurrentActivity();
         PurchaseOrderEditView controller = this.controller;
         RippleButton button = this.button;
         activity.runOnUiThread(() -> resetRippleOnUi(controller, button));
      } catch (Throwable thrown) {
         // An interruption of the sleep is rethrown unchecked, and then nothing is posted.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Unit invoke() {
      this.sleepAndPost();
      return Unit.INSTANCE;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
