/*
 * Popover manager for an order line error. Creating it logs an analytics event. Dismissing a
 * popover through it closes the popover, sets the window's soft input mode, sends the panel its
 * default scroll-idle signal and replays the card's item-detail transition on the card's
 * constraint layout.
 */
package app.bravivex;

import android.view.View;

import app.analytics.AnalyticsEvents;
import app.client.PopoverManager;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

public final class OrderLineErrorListener
        extends PopoverManager
{
    private final OrderLineCard braviVexLineController;
    private final BraviVexPanel braviVexController;

    public OrderLineErrorListener(OrderLineCard braviVexLineController, BraviVexPanel braviVexController)
    {
        super();
        Intrinsics.checkNotNullParameter(braviVexLineController, "braviVexLineController");
        Intrinsics.checkNotNullParameter(braviVexController, "braviVexController");
        this.braviVexLineController = braviVexLineController;
        this.braviVexController = braviVexController;

        AnalyticsEvents analyticsEvents = AnalyticsEvents.instance;
        AnalyticsEvents.trackEvent("order line error", "order pad spec selection", null, 4, null);
    }

    @Override
    public void dismissPopover(String tag, Boolean isError)
    {
        // The Boolean is unboxed for onTagError, so a null flag throws before anything is
        // dismissed.
        onTagError(tag, isError);
    }


    public void onTagError(String tag, boolean isError)
    {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Calls the base dismissal directly; calling this class's dismissPopover here would loop
        // back into onTagError.
        super.dismissPopover(tag,false);

        MainActivity.getCurrentActivity()
                    .getWindow()
                    .setSoftInputMode(34);

        braviVexController.sendDefaultScrollIdle();

        OrderLineCard line = braviVexLineController;
        View itemDetailArea = line.getCardView()
                                  .findViewById( R.id.card_constraint_layout );

        // findViewById returns null when the card lacks that id; the check then throws instead of
        // starting the transition.
        Intrinsics.checkNotNullExpressionValue(itemDetailArea, "mBraviVexLineController.cardView.findViewById(R.id.card_constraint_layout)");
        line.showItemDetailTransition(itemDetailArea);
    }

    public final OrderLineCard getBraviVexLineController()
    {
        return braviVexLineController;
    }
}
