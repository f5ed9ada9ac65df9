/*
 * Response handler that clears ServerRequests.deliveryNotificationEditJson on every outcome. On
 * success with a LoginData payload, it also stores the login in MainActivity, flushes cookies and
 * reloads the more page.
 */
package app.client;

import android.os.Message;

import app.login.LoginData;
import app.network.ResponseHandler;
import app.network.ServerRequests;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.ui.AppUtils;

class OrderSyncHandler extends ResponseHandler {
    final MorePageView owner;
    OrderSyncHandler(MorePageView morePageView) {
        super();
        this.owner = morePageView;
    }

    @Override
    public void onError(Message message) {
        ServerRequests.deliveryNotificationEditJson = false;
    }

    @Override
    public void onSuccess(Message message) {
        ServerRequests.deliveryNotificationEditJson = false;
        Object obj = message.obj;

        // Any other payload type is ignored apart from the flag being cleared.
        if(obj instanceof LoginData) {
            MainActivity.setLoginData((LoginData) obj);
            AppUtils.flushCookies();
            this.owner.refreshMorePage();
        }
    }

    @Override
    public void onWarning(Message message) {
        this.onError(message);
        ServerRequests.deliveryNotificationEditJson = false;
    }
}
