package app.bravivex;

import android.animation.Animator;

/**
 * Runs its runnable once the animation has ended.
 */
final class RunnableAnimatorListener implements Animator.AnimatorListener {
    private final Runnable runnable;

    RunnableAnimatorListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        runnable.run();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
