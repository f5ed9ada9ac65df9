/*
 * Animates a view's height from a given value down toward zero and hides the view at the end;
 * willChangeBounds tells the framework that the bounds change on each frame.
 */
package app.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import kotlin.jvm.internal.Intrinsics;

public final class HeightCollapseAnimation extends Animation {
   final View view;
   final int height;
   @Override
   protected void applyTransformation(float interpolatedTime, Transformation t) {
      Intrinsics.checkNotNullParameter(t, "t");

      float averageDuration;
      boolean val0;
      averageDuration = 1.0f;
      val0 = (interpolatedTime == averageDuration) ? true : false;
      if(false == val0) {
         ViewGroup.LayoutParams lp = this.view.getLayoutParams();
         if(lp != null) {
            // The height shrinks linearly with the interpolated time and is truncated: 200 px at
            // 0.25 gives 200 - 50 = 150.
            lp.height = (this.height - (int)(((float)this.height) * interpolatedTime));
         }

         this.view.requestLayout();
      } else {
         // Only an interpolated time of exactly 1.0 reaches this branch; the final frame hides the
         // view instead of setting its height to zero.
         this.view.setVisibility(View.GONE);
      }
   }

   @Override
   public boolean willChangeBounds() {
      return true;
   }

   HeightCollapseAnimation(View view, int height) {
      super();
      this.view = view;
      this.height = height;
   }
}
