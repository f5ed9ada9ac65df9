package app.collection2;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvents;

/**
 * A listener that is fired after the cancel button of the placed order options popover has been pressed.
 */
public final class PlacedOrderCancelListener implements DialogInterface.OnClickListener {

    /**
     * Instantiate a new PlacedOrderCancelListener.
     */
    PlacedOrderCancelListener() {
    }

    /**
     * PlacedOrder popover cancel button event handler.
     *
     * Logs the tap and closes the popover.
     *
     * @param dialog  the dialog instance
     * @param which  the dialog button id
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The event is logged before dismissing. The which argument is ignored, so any button
        // given this listener is logged as the cancel button.
        AnalyticsEvents.dismissPopover("cancel button", "placed order options popover");
        dialog.dismiss();
    }
}
