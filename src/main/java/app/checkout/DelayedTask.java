/*
 * Waits a fixed 500 ms on the calling thread, then on the UI thread either resets the address
 * section when it has addresses or asks it to post again with no delay. invoke() blocks for the
 * full wait.
 */
package app.checkout;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class DelayedTask extends Lambda<Unit> implements Function0<Unit> {
   final AddressSection owner;
   private static final void updateState(AddressSection owner) {
      Intrinsics.checkNotNullParameter(owner, "this$0");
      if(owner.hasAddresses()) {
         AddressSection.doReset(owner);
      } else {
         AddressSection.callPostWithDelay(owner, 0L);
      }
   }

   public final void runDelayed() {
      try {
         // The wait is the same for every owner and cannot be configured; an interrupt ends it
         // early and is rethrown unchecked.
         Thread.sleep(500L);
         Activity activity = MainActivity.getActivity();
         AddressSection owner = this.owner;
         activity.runOnUiThread(() -> updateState(owner));
      } catch(Throwable cge) {
         throw sneakyThrow(cge);
      }
   }

   @Override
   public Unit invoke() {
      this.runDelayed();
      return Unit.INSTANCE;
   }

   DelayedTask(AddressSection owner) {
      super(0);
      this.owner = owner;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
