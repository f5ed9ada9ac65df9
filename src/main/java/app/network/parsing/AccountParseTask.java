/*
 * Parses the JSON body into an OrderResponse as soon as the task is built, then on run posts one
 * Message to the Handler: what is 1 only for a successful response that parsed, else 2, with the
 * HTTP status in arg1 and 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.order2.OrderResponse;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class AccountParseTask implements Runnable {
    private final Handler handler;
    private final Response response;
    private final String responseBody;
    private OrderResponse parsed = null;

    public AccountParseTask(Response response, Handler handler, String responseBody) {
        this.handler = handler;
        this.response = response;
        this.responseBody = responseBody;
        try {
            JSONObject data = new JSONObject(responseBody);
            parsed = new OrderResponse(data);
        } catch (JSONException e) {
            // Malformed JSON makes the handler receive an empty what-2 message here, during
            // construction; run later sends a second what-2 message carrying the status code.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = parsed;
        // As in the sibling tasks, a parse error leaves parsed null, so even a successful response
        // is reported as 2.
        if (response.isSuccessful() && parsed != null) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        message.arg1 = response.code();
        message.arg2 = 1;
        handler.sendMessage(message);
    }
}
