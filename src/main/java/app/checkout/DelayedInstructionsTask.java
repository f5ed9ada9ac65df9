/*
 * Sleeps the calling thread for the given delay, then on the UI thread dismisses the owner's
 * popover callback and reports an additional-instructions selection to it. invoke() is
 * synchronous, and a delay of zero still makes the hop to the UI thread.
 */
package app.checkout;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.bravivex.PreferencesPopoverCallback;

import kotlin.Unit;

final class DelayedInstructionsTask extends Lambda<Unit> implements Function0<Unit> {
   final long delayMillis;
   final AdditionalInstructionsController owner;

   private static final void restoreInstructions(AdditionalInstructionsController owner) {
      Intrinsics.checkNotNullParameter(owner, "this$0");
      PreferencesPopoverCallback it = AdditionalInstructionsController.getCallback(owner);
      if (it != null) {
         PreferencesPopoverCallback current = AdditionalInstructionsController.getCallback(owner);
         it.dismiss(current == null ? null : current.getTag());
      }
      // The callback is read again after dismiss, so the notification goes to whatever callback
      // the owner holds then, and it is skipped if there is none.
      PreferencesPopoverCallback callback = AdditionalInstructionsController.getCallback(owner);
      if(callback != null) {
         callback.notifyPreferenceSelected("additionalInstructions");
      }
   }

   public final void runDelayed() {
      try {
         // A negative delay makes Thread.sleep throw IllegalArgumentException, which is rethrown
         // unchecked in the same way as an interrupt.
         Thread.sleep(this.delayMillis);
         Activity activity = MainActivity.getActivity();
         AdditionalInstructionsController owner = this.owner;
         activity.runOnUiThread(() -> restoreInstructions(owner));
      } catch(Throwable cge) {
         throw sneakyThrow(cge);
      }
   }
   @Override
   public Unit invoke() {
      this.runDelayed();
      return Unit.INSTANCE;
   }

   DelayedInstructionsTask(long delayMillis, AdditionalInstructionsController owner) {
      super(0);
      this.delayMillis = delayMillis;
      this.owner = owner;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
