package app.collection2;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.client.Tally;
import app.network.ResponseHandler;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * Message handler responsible for executing reorder-related callbacks.
 */
public final class ReorderMessageHandler extends ResponseHandler {
    final PlacedOrderTile owner;
    final Intent intent;
    final String reorderValue;

    /**
     * Fires upon receiving a successful reorder-related response.
     */
    @Override
    public void onSuccess(Message msg) {
        Tally.add(PlacedOrderTile.getOrderNumber(owner));
        // The same Intent is mutated on each success, so a repeated success overwrites this extra
        // on it.
        intent.putExtra("reorderWithExtra", reorderValue);
        // Sent through LocalBroadcastManager, so only receivers in this process get it.
        LocalBroadcastManager.getInstance(MainActivity.getCurrentActivity().getApplicationContext()).sendBroadcast(intent);
        RippleStretchButton button = PlacedOrderTile.getStretchButton(owner);
        if (button != null) {
            button.showSuccess();
        }

        button = PlacedOrderTile.getStretchButton(owner);
        if (button != null) {
            // The end runnable set after showSuccess starts a thread that restores the button 500
            // ms later.
            button.setEndRunnable(new RetryOrderRunnable(owner));
        }

    }

    /**
     * Fires upon receiving an error in response to a reorder-related request.
     */
    @Override
    public void onError(Message msg) {
        RippleStretchButton button = PlacedOrderTile.getStretchButton(owner);
        if (button != null) {
            // The button is restored at once here, the same call the delayed reset makes after a
            // success.
            button.expandButton();
        }

        Toast.makeText(MainActivity.getAppContext(), "There was a problem adding to your order.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fires upon receiving a warning in response to a reorder-related request.
     *
     * <p>Functionally equivalent to {@link ReorderMessageHandler#onError(Message)}.
     */
    @Override
    public void onWarning(Message msg) {
        this.onError(msg);
    }

    /**
     * Instantiates a new ReorderMessageHandler.
     *
     * @param owner  the associated tile
     * @param intent  the intent to broadcast
     * @param reorderValue  the value sent as the "reorderWithExtra" extra
     */
    ReorderMessageHandler(PlacedOrderTile owner, Intent intent, String reorderValue) {
        super();
        this.owner = owner;
        this.intent = intent;
        this.reorderValue = reorderValue;
    }
}
