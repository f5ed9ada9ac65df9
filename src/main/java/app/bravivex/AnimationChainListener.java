/*
 * Listener for a property Animator that, once that animator ends, starts a view Animation on the
 * card's undo view, so the two run one after the other. Its start, repeat and cancel callbacks
 * only reject a null animator.
 */
package app.bravivex;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationChainListener implements Animator.AnimatorListener {
    final OrderLineCard controller;
    final Animation animation;

    AnimationChainListener(OrderLineCard controller, Animation animation) {
        this.controller = controller;
        this.animation = animation;
    }

    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        View undoView = this.controller.getUndoView();
        // With no undo view, the follow-up animation is simply not started.
        if (undoView != null) {
            undoView.startAnimation(this.animation);
        }
    }

    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }
}
