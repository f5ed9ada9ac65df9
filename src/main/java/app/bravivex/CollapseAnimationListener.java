/*
 * Listens to a HeightAnimation on an order line card: when it starts, the card's placeholder
 * leaves its container and a step is scheduled for once that animation's duration has passed. That
 * step hides the line's view model, flags the callback as animating, detaches the card from its
 * container and resets its layout.
 */
package app.bravivex;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import app.order2.OrderLineItem2;

public final class CollapseAnimationListener implements Animation.AnimationListener {

    CollapseAnimationListener(OrderLineCard orderLineCard, HeightAnimation heightAnimation) {
        this.owner = orderLineCard;
        this.expandAnimation = heightAnimation;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ViewGroup containerVG = OrderLineCard.getContainer(owner);
        if (containerVG != null) {
            containerVG.removeView(owner.getPlaceholderView());
        }
        // A Handler built with no Looper uses the calling thread's looper, here the thread
        // starting the animation; the delay equals the animation's duration, so finishCollapse
        // runs about when it ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                CollapseAnimationListener.finishCollapse(owner);
            }
        }, expandAnimation.getDuration());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    private static final void finishCollapse(OrderLineCard orderLineCard) {
        Intrinsics.checkNotNullParameter(orderLineCard, "this$0");
        OrderLineItem2 viewModel2 = orderLineCard.getViewModel();
        if (viewModel2 != null) {
            viewModel2.setVisible(false);
        }
        OrderCardCallback orderCardCallback = OrderLineCard.getCallback(orderLineCard);
        if (orderCardCallback != null) {
            orderCardCallback.setAnimating(true);
        }
        // With the container cleared, later placeholder removals in the start and end listeners
        // skip this card.
        OrderLineCard.setContainer(orderLineCard, null);
        // Resets the card to full parent width and content height.
        orderLineCard.getCardView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
    final OrderLineCard owner;

    final HeightAnimation expandAnimation;
}
