/*
 * Turns the JSON body into AccountSettings while the task is being built, then on run sends the
 * Handler one Message: what 1 if the response is successful and parsing worked, else 2, with the
 * HTTP status in arg1 and 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import accountsecurity.AccountSettings;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class CartParseTask implements Runnable {
    private AccountSettings parsed;
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public CartParseTask(Response response, Handler handler, String responseBodyTxt) {
        AccountSettings accountSettings;
        JSONObject data;

        this.response = response;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            data = new JSONObject(responseBodyTxt);
            accountSettings = new AccountSettings(data);
            parsed = accountSettings;
        } catch (JSONException e) {
            // The JSONException is swallowed; the null left here is what makes run report 2 even
            // for a 2xx response.
            parsed = null;
        }
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = parsed;
        if (response.isSuccessful() && message.obj != null) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        message.arg1 = response.code();
        message.arg2 = 1;
        handler.sendMessage(message);
    }
}
