/*
 * Shrinks the card's undo view from targetHeight towards zero as the animation runs, requesting a
 * layout each frame, and hides the view on the final frame.
 */
package app.bravivex;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import kotlin.jvm.internal.Intrinsics;

public final class HeightAnimation extends Animation {

    HeightAnimation(OrderLineCard orderLineCard, int i) {
        this.owner = orderLineCard;
        this.targetHeight = i;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // On the final frame the view goes GONE instead of being left at height zero.
        if (interpolatedTime == 1.0f) {
            View undoView = owner.getUndoView();
            if (undoView != null) {
                undoView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        View undoView2 = owner.getUndoView();
        ViewGroup.LayoutParams layoutParams = undoView2 == null ? null : undoView2.getLayoutParams();
        if (layoutParams != null) {
            int i = targetHeight;
            // E.g. targetHeight 120 at time 0.25 gives 120 - 30 = 90; the cast truncates, so 0.33
            // gives 120 - 39 = 81.
            layoutParams.height = i - ((int) (i * interpolatedTime));
        }
        View undoView3 = owner.getUndoView();
        if (undoView3 != null) {
            undoView3.requestLayout();
        }
    }
    final OrderLineCard owner;

    final int targetHeight;
}
