/*
 * Reports the result of a pay request to the order tile. Failure records the result and then shows
 * a retry toast. Success records the result, hides the action button if there is one, and
 * refreshes the tile's collection. Warnings are handled exactly like errors.
 */
package app.order;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.collection2.PlacedOrderTile;
import app.network.ResponseHandler;

public final class PaymentCallback extends ResponseHandler {
    final PlacedOrderTile paymentScreen;

    PaymentCallback(PlacedOrderTile screen) {
        super();
        paymentScreen = screen;

    }


    @Override
    public void onError(Message msg) {
        paymentScreen.setPaymentResult(false, "" + msg);
        Toast.makeText(MainActivity.getAppContext(), "Unable to pay. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Message msg) {
        // The message becomes text by concatenation, so a null message gives "null".
        paymentScreen.setPaymentResult(true, msg + "");
        RelativeLayout button = paymentScreen.getActionButton();
        if (button != null) button.setVisibility(View.GONE);
        paymentScreen.refreshCollection();
    }

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }
}
