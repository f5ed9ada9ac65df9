/*
 * When the animation it listens to starts, it launches a 700 ms height collapse on the view,
 * measured from the view's current height, and attaches an undo-hide listener to that collapse;
 * end and repeat events are ignored.
 */
package app.checkout;

import android.view.View;
import android.view.animation.Animation;

public final class CollapseAnimationListener implements Animation.AnimationListener {
   final View view;
   final PreferenceUndoController owner;
   @Override
   public void onAnimationStart(Animation animation) {
      int h = this.view.getMeasuredHeight();
      HeightCollapseAnimation hca = new HeightCollapseAnimation(this.view, h);
      hca.setAnimationListener(new UndoHideListener(owner, view));
      hca.setDuration(700);
      this.view.startAnimation(hca);
   }

   @Override
   public void onAnimationEnd(Animation animation) {
   }
   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   CollapseAnimationListener(View view, PreferenceUndoController owner) {
      this.view = view;
      this.owner = owner;
   }
}
