/*
 * Handles a delete-payment response: errors and warnings show an error toast, and success does
 * nothing.
 */
package app.order;

import android.os.Message;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.network.ResponseHandler;

public final class DeletePaymentCallback extends ResponseHandler {

    DeletePaymentCallback() {

    }

    @Override
    public void onError(Message msg) {
        Toast.makeText(MainActivity.getAppContext(), "Error in deleting payment", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Message msg) {

    }

    @Override
    public void onWarning(Message msg) {
        onError(msg);
    }

}
