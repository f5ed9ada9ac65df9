/*
 * Response handler for requests whose outcome needs no action, since all three callbacks do
 * nothing.
 */
package app.network;

import android.os.Message;

class IdleHandler extends ResponseHandler {
    @Override
    public void onSuccess(Message msg) {
    }

    @Override
    public void onWarning(Message msg) {
    }

    @Override
    public void onError(Message msg) {
    }
}
