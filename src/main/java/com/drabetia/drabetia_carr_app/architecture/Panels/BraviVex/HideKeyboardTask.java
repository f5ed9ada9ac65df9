/*
 * After a 100 ms pause on the calling thread, posts a step to the UI thread. That step sets the
 * current activity window's soft input mode to the given value and clears focus from the given
 * view.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.View;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class HideKeyboardTask extends Lambda implements Function0 {
   /**
    * A window soft input mode value, applied exactly as given.
    */
   final int softInputMode;
   final View view;

   private static final void hideKeyboard(int softInputMode, View view) {
      MainActivity.getCurrentActivity().getWindow().setSoftInputMode(softInputMode);
      // A null view is allowed; in that case only the input mode changes.
      if (view != null) {
         view.clearFocus();
      }

   }

   public final void runDelayedOnUi() {
      try {
         Thread.sleep(100L);
      } catch (InterruptedException e) {
         // An interrupt during the pause is rethrown unchecked, and neither the mode nor the focus
         // changes.
         throw rethrow(e);
      }

      MainActivity.getCurrentActivity().runOnUiThread(() -> hideKeyboard(this.softInputMode, this.view));
   }

   @Override
   public Object invoke() {
      this.runDelayedOnUi();
      return Unit.INSTANCE;
   }

   HideKeyboardTask(int softInputMode, View view) {
      super(0);
      this.softInputMode = softInputMode;
      this.view = view;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
