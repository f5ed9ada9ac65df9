/*
 * Finishes a ripple press on a background thread: it waits 250 ms, then posts to the current
 * activity's UI thread to clear the button's ripple, hide the owning SearchToolset with animation
 * and collapse its search bar. RippleStartRunnable starts it after making the ripple fully
 * visible.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class RippleFinishAction extends Lambda implements Function0 {
   final RippleButton button;
   final SearchToolset owner;

   private static final void finishRipple(RippleButton button, SearchToolset owner) {
      Intrinsics.checkNotNullParameter(owner, "this$0");
      button.setRippleAlpha(0);
      owner.hideWithAnimation();
      SearchToolset.collapseSearchBar(owner);
   }

   /**
    * Blocks the calling thread for 250 ms, so it must run off the UI thread; the view changes
    * happen only inside the posted lambda.
    */
   public final void runDelayed() {
      try {
         Thread.sleep(250L);
         MainActivity.getCurrentActivity().runOnUiThread(() -> finishRipple(this.button, this.owner));
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   @Override
   public Object invoke() {
      this.runDelayed();
      return Unit.INSTANCE;
   }

   RippleFinishAction(RippleButton button, SearchToolset owner) {
      super(0);
      this.button = button;
      this.owner = owner;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
