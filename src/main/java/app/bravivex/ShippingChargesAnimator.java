/*
 * Helper for the shipping charges breakdown. hideBreakdownTop fades the top container to
 * transparent over the breakdown's animation duration, with a RunnableAnimatorListener that wraps
 * a ShippingChargesFadeAction for that view. The static listenerFor reaches the private listener
 * factory through a given instance.
 */
package app.bravivex;

import android.animation.Animator;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.ShippingChargesView;

public final class ShippingChargesAnimator {
    private ShippingChargesAnimator() {
    }

    public static final Animator.AnimatorListener listenerFor(ShippingChargesAnimator animator, Runnable runnable) {
        return animator.createListener(runnable);
    }

    private final Animator.AnimatorListener createListener(Runnable runnable) {
        return new RunnableAnimatorListener(runnable);
    }

    public final void hideBreakdownTop() {
        // The cast throws if the view with that id is not a ShippingChargesView. If no view has
        // that id, the result is null and the next line throws.
        ShippingChargesView view = (ShippingChargesView) MainActivity.getCurrentActivity()
                .findViewById(R.id.shipping_charges_breakdown_top_container);
        view.animate().alpha(0.0f)
                .setDuration(ShippingChargesBreakdown.getAnimationDuration())
                .setListener(createListener(new ShippingChargesFadeAction(view)));
    }

    public ShippingChargesAnimator(DefaultConstructorMarker marker) {
        this();
    }
}
