/*
 * Reports the result of an edit-payment request to its tile. Unlike the add and pay handlers,
 * success only records the result and does not hide the action button or refresh the collection.
 */
package app.order;

import android.os.Message;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.collection2.PlacedOrderTile;
import app.network.ResponseHandler;

public final class EditPaymentCallback extends ResponseHandler {
    final PlacedOrderTile paymentScreen;

    EditPaymentCallback(PlacedOrderTile screen) {
        super();
        paymentScreen = screen;
    }

    @Override
    public void onError(Message msg) {
        Toast.makeText(MainActivity.getAppContext(), "Error in editing payment", Toast.LENGTH_SHORT).show();

        // String concatenation turns a null message into the text "null" instead of throwing.
        paymentScreen.setPaymentResult(false, "" + msg);
    }

    @Override
    public void onSuccess(Message msg) {
        paymentScreen.setPaymentResult(true, "" + msg);
    }

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }

}
