/*
 * Reports the result of an add-payment request to the order tile that asked for it. Errors and
 * warnings both show an error toast and report failure with the message text. Success reports
 * success, hides the tile's action button and refreshes the tile's collection.
 */
package app.order;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.collection2.PlacedOrderTile;
import app.network.ResponseHandler;

public final class AddPaymentCallback extends ResponseHandler {
    /**
     * The tile that receives the result; it is set once in the constructor.
     */
    final PlacedOrderTile paymentScreen;

    AddPaymentCallback(PlacedOrderTile screen) {
        super();
        paymentScreen = screen;
    }

    @Override
    public void onError(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Toast.makeText(MainActivity.getAppContext(), "Error in adding payment", Toast.LENGTH_SHORT).show();
        PlacedOrderTile paymentScreen = this.paymentScreen;
        String msg2 = msg.toString();
        Intrinsics.checkNotNullExpressionValue(msg2, "msg.toString()");
        paymentScreen.setPaymentResult(false, msg2);

    }

    @Override
    public void onSuccess(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PlacedOrderTile paymentScreen = this.paymentScreen;
        String msg2 = msg.toString();
        Intrinsics.checkNotNullExpressionValue(msg2, "msg.toString()");
        paymentScreen.setPaymentResult(true, msg2);
        RelativeLayout button = paymentScreen.getActionButton();
        // The action button may be absent, so it is hidden only when the tile returns one.
        if (button != null) button.setVisibility(View.GONE);
        paymentScreen.refreshCollection();
    }

    @Override
    public void onWarning(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Warnings get the same toast and failure result as errors.
        onError(msg);
    }
}
