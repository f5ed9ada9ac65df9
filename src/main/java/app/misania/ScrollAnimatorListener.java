/*
 * Listener for the scroll animation that ScrollRunnable starts. When the animation ends, it
 * detaches every listener from that animator. It then passes the container and the header's link
 * container to the header's attachScrollListener.
 */
package app.misania;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.drabetia.drabetia_carr_app.Views.MisaNia.MisaNiaScrollableContainer;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollAnimatorListener implements Animator.AnimatorListener {
    final ObjectAnimator animator;
    final PageHeaderController links;
    final MisaNiaScrollableContainer container;

    ScrollAnimatorListener(ObjectAnimator animator, PageHeaderController links, MisaNiaScrollableContainer container) {
        this.animator = animator;
        this.links = links;
        this.container = container;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        // Clearing the listeners first means this end callback does not fire again if the same
        // animator is started again.
        animator.removeAllListeners();
        // misaNiaContainer is read when the animation ends, not when this listener is built, so
        // the header's current link container is used.
        links.attachScrollListener(container, links.misaNiaContainer);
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
