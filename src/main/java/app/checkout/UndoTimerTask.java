/*
 * Runs on a timer thread and, only while the owner's shared edit flag is set, posts a fade-out of
 * the undo view to the UI thread. UndoAnimationListener clears that flag when the undo animation
 * ends, so a timer that fires after that does nothing.
 */
package app.checkout;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

public final class UndoTimerTask extends TimerTask {
   final PreferenceUndoController owner;

   private static final void showUndo(PreferenceUndoController owner) {
      Intrinsics.checkNotNullParameter(owner, "this$0");
      View v = PreferenceUndoController.getUndoView(owner);
      Intrinsics.checkNotNullExpressionValue(v, "undoView");
      PreferenceUndoController.callFadeOutView(owner, v);
   }

   @Override
   public void run() {
      ToggleState ts = PreferenceUndoController.getEditController(this.owner);
      if(ts.getEnabled()) {
         Activity activity = MainActivity.getActivity();
         PreferenceUndoController owner = this.owner;
         activity.runOnUiThread(() -> showUndo(owner));
      }
   }

   UndoTimerTask(PreferenceUndoController owner) {
      super();
      this.owner = owner;
   }
}
