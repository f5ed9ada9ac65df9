/*
 * Animator callback that, when the animation starts, sets the layout's left and right padding to
 * the owner's base left padding and keeps the top and bottom padding. When the animation ends, it
 * clears the owner's animating flag.
 */
package app.misania;

import android.animation.Animator;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class PaddingAnimatorListener implements Animator.AnimatorListener {
    final LinearLayout layout;
    final MisaNiaScrollListener owner;

    PaddingAnimatorListener(LinearLayout layout, MisaNiaScrollListener owner) {
        this.layout = layout;
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        // This also runs after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        MisaNiaScrollListener.setAnimating(owner, false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        if (layout != null) {
            // Both horizontal sides take the same base-left value. Top and bottom are read back
            // from the layout so they stay unchanged. A null layout makes start a no-op.
            layout.setPadding(MisaNiaScrollListener.getBasePaddingLeft(owner),
                    layout.getPaddingTop(),
                    MisaNiaScrollListener.getBasePaddingLeft(owner),
                    layout.getPaddingBottom());
        }
    }
}
