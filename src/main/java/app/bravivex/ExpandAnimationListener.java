/*
 * Drives the end of an order card's animation chain. When its animation starts, the callback is
 * told animating is off, the card becomes visible and the animation held in the ref starts on the
 * card. When it ends, the line is hidden, the undo view is hidden and removed, the card unlocks,
 * its placeholder leaves its container, and a background thread later reports the line as removed.
 */
package app.bravivex;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.order2.OrderLineItem2;

public final class ExpandAnimationListener implements Animation.AnimationListener {

    ExpandAnimationListener(OrderLineCard orderLineCard, Ref.ObjectRef animationRef, ViewGroup viewGroup) {
        this.owner = orderLineCard;
        this.nextAnimation = animationRef;
        this.container = viewGroup;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        OrderCardCallback orderCardCallback = OrderLineCard.getCallback(owner);
        if (orderCardCallback != null) {
            orderCardCallback.setAnimating(false);
        }
        owner.getCardView().setVisibility(View.VISIBLE);
        // The ref is read at start time, so its element may be assigned after this listener is
        // built.
        owner.getCardView().startAnimation((Animation) nextAnimation.element);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        OrderLineItem2 viewModel = owner.getViewModel();
        if (viewModel != null) {
            viewModel.setVisible(false);
        }
        OrderCardCallback orderCardCallback = OrderLineCard.getCallback(owner);
        if (orderCardCallback != null) {
            orderCardCallback.setAnimating(true);
        }
        View undoView = owner.getUndoView();
        if (undoView != null) {
            undoView.setVisibility(View.GONE);
        }
        // Unlocking matters to RefreshOnUiTask, which acts only while the card reports locked.
        owner.setLocked(false);
        ViewGroup container = OrderLineCard.getContainer(owner);
        if (container != null) {
            container.removeView(owner.getPlaceholderView());
        }
        // Removes the undo view from the group passed in, which need not be the card's own
        // container checked just above.
        this.container.removeView(owner.getUndoView());
        // Runs on a new thread with the library's default start, daemon, loader, name and priority
        ThreadsKt.thread(true, false, null, null, -1, new DelayedNotifyTask(owner));
    }
    final OrderLineCard owner;

    final Ref.ObjectRef nextAnimation;

    final ViewGroup container;
}
