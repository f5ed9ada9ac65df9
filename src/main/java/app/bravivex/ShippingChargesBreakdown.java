/*
 * Builds and shows a shipping charges alert over a given container. The constructor inflates the
 * alert layout into that container; showCharges fades the top container in, adds one row per
 * charge, fills the total and wires the close button, a touch blocker on the inner panel and a
 * background tap. fadeOut fades the top container back out and passes the animation end to a
 * dismissal action for this breakdown.
 */
package app.bravivex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.order2.ShippingCharge;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.ShippingChargesView;

import java.util.List;

public final class ShippingChargesBreakdown {

    public ShippingChargesBreakdown(List shippingCharges, String total, ViewGroup inpViewToAddTo) {
        Intrinsics.checkNotNullParameter(shippingCharges, "shippingCharges");
        Intrinsics.checkNotNullParameter(total, "total");
        Intrinsics.checkNotNullParameter(inpViewToAddTo, "inpViewToAddTo");
        this.shippingCharges = shippingCharges;
        this.total = total;
        this.container = inpViewToAddTo;
        // With a non-null root, inflate attaches the layout to it and returns the root, so
        // alertView is the container itself and later lookups search all of it.
        View alertView = MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.shipping_charges_breakdown_alert, inpViewToAddTo);
        this.alertView = alertView;
    }

    public static final void callFadeOut(ShippingChargesBreakdown breakdown) {
        breakdown.fadeOut();
    }

    /**
     * The same 200 ms is used for both the fade in and the fade out.
     */
    public static final long getAnimationDuration() {
        return animationDurationMs;
    }

    private final void fadeOut() {
        alertView.findViewById(R.id.shipping_charges_breakdown_top_container).animate().alpha(0.0f).setDuration(animationDurationMs)
                .setListener(ShippingChargesAnimator.listenerFor(Companion, new DismissBreakdownAction(this)));
    }

    public final View getAlertView() {
        return alertView;
    }

    public final void showCharges() {
        // Looked up in the whole activity rather than in alertView, and set transparent before
        // fading to full opacity.
        FrameLayout top_container = (ShippingChargesView) MainActivity.getCurrentActivity().findViewById(R.id.shipping_charges_breakdown_top_container);
        top_container.setAlpha(0.0f);
        top_container.animate().alpha(1.0f).setDuration(animationDurationMs);
        View dataArea = alertView.findViewById(R.id.charges_area);
        LinearLayout linearLayout = (LinearLayout) dataArea;
        // Each element is cast to ShippingCharge, so any other type throws; an empty list adds no
        // rows.
        for (Object obj : this.shippingCharges) {
            // Each row is inflated without a parent and then appended; amounts lose every $ sign,
            // e.g. "$12.50" shows as "12.50".
            View viewInflate = MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.single_shipping_charge, null);
            ((TextView) viewInflate.findViewById(R.id.charge_name)).setText(((ShippingCharge) obj).getName());
            ((TextView) viewInflate.findViewById(R.id.charge_amount)).setText(StringsKt.replace(((ShippingCharge) obj).getAmount(), "$", "", false));
            linearLayout.addView(viewInflate);
        }
        ((TextView) alertView.findViewById(R.id.total_amount)).setText(this.total);
        ((FrameLayout) alertView.findViewById(R.id.close_button_parent)).setOnClickListener(new CloseIconClickListener(this));
        // Consuming touches on the inner panel keeps taps there from reaching the top container's
        // dismiss click.
        alertView.findViewById(R.id.shipping_charges_breakdown_sub_container).setOnTouchListener(new NoOpTouchListener());
        // A tap on the area around the inner panel fades the alert out.
        alertView.findViewById(R.id.shipping_charges_breakdown_top_container).setOnClickListener(new ShippingCloseClickListener(this));
    }
    private static final long animationDurationMs = 200L;
    private final List shippingCharges;
    private final String total;
    private final ViewGroup container;
    private final View alertView;
    public static final ShippingChargesAnimator Companion = new ShippingChargesAnimator(null);
}
