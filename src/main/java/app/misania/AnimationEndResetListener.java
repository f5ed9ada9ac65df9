/*
 * Animator callback that clears the owning scroll listener's animating flag once an animation
 * finishes. The start, repeat and cancel callbacks only check that their argument is non-null.
 */
package app.misania;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndResetListener implements android.animation.Animator.AnimatorListener {
    final MisaNiaScrollListener owner;

    AnimationEndResetListener(MisaNiaScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        // A cancelled Animator still calls onAnimationEnd after onAnimationCancel, so the flag is
        // also cleared when an animation is cancelled.
        MisaNiaScrollListener.setAnimating(owner, false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }
}
