package app.collection2;

import android.os.Message;
import android.widget.Toast;

import app.network.ResponseHandler;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Responsible for handling callbacks originating from a combine-orders request.
 */
public final class CombineOrderHandler2 extends ResponseHandler {
    final SavedOrderRow owner;
    final String orderNumber;

    /**
     * Fires upon receiving a successful response.
     *
     * <p>Sends the combine broadcast for the order and marks the orders list as dirty.
     */
    @Override
    public void onSuccess(Message msg) {
        // The combine broadcast goes out before the orders are marked dirty. The row is the one
        // captured at construction.
        SavedOrderRow.sendCombineBroadcastFor(owner, orderNumber);
        SavedOrderRow.markOrdersDirtyFor(owner);
    }

    /**
     * Fires upon receiving an unsuccessful response to the request.
     *
     * <p>Re-attaches the right button listener and displays a toast.
     */
    @Override
    public void onError(Message msg) {
        // Unlike success, an error does not mark the orders dirty. It restores the right button
        // listener before showing the toast.
        SavedOrderRow.attachRightButtonListenerFor(owner);
        Toast.makeText(MainActivity.getAppContext(), "There was a problem combining with your order.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fires upon receiving a warning in response to the request.
     *
     * <p>Re-dispatches the {@link CombineOrderHandler2#onError(Message)} handler.
     */
    @Override
    public void onWarning(Message msg) {
        // Warnings get the same listener restore and toast.
        this.onError(msg);
    }


    /**
     * Instantiates a new CombineOrderHandler2.
     *
     * @param owner  the associated {@link SavedOrderRow} instance
     * @param orderNumber  the order passed to the combine broadcast
     */
    CombineOrderHandler2(SavedOrderRow owner, String orderNumber) {
        super();
        this.owner = owner;
        this.orderNumber = orderNumber;
    }
}
