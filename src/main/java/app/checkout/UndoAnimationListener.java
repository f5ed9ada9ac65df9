/*
 * Drives the undo row's transitions. When the watched animation starts, it shows a second view,
 * starts that view's animation and asks the owner to animate the undo height. When it ends, it
 * hides the undo view, clears the shared edit flag and, 100 ms later, removes the undo view and
 * the owner's spacer from their parents.
 */
package app.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

public final class UndoAnimationListener implements Animation.AnimationListener {
   final Animation animation;
   final PreferenceUndoController owner;
   final RelativeLayout row;
   final View undoView;
   final View view;
   private static final void removeUndoView(RelativeLayout row, View undoView, PreferenceUndoController owner) {
      Intrinsics.checkNotNullParameter(row, "$row");
      Intrinsics.checkNotNullParameter(undoView, "$undoView");
      Intrinsics.checkNotNullParameter(owner, "this$0");
      row.removeView(undoView);
      ViewGroup vg = PreferenceUndoController.getSecondaryContainer(owner);
      if (vg != null) {
         vg.removeView(PreferenceUndoController.getSpacerView(owner));
      }
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      this.undoView.setVisibility(View.GONE);
      ToggleState ts = PreferenceUndoController.getEditController(this.owner);
      // Clearing this flag makes any later UndoTimerTask run skip its fade-out, since that task
      // acts only while the flag is set.
      ts.setEnabled(false);
      RelativeLayout row = this.row;
      View undoView = this.undoView;
      PreferenceUndoController owner = this.owner;
      // Removal is deferred by 100 ms on the row's message queue rather than done inside the end
      // callback; a missing secondary container skips only the spacer removal.
      row.postDelayed(() -> removeUndoView(row, undoView, owner), 100);
   }

   @Override
   public void onAnimationStart(Animation animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      this.view.setVisibility(View.VISIBLE);
      this.view.startAnimation(this.animation);
      PreferenceUndoController.callAnimateUndoHeight(this.owner);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
   }

   UndoAnimationListener(View view, Animation animation, PreferenceUndoController owner, View undoView, RelativeLayout row) {
      super();
      this.view = view;
      this.animation = animation;
      this.owner = owner;
      this.undoView = undoView;
      this.row = row;
   }
}
