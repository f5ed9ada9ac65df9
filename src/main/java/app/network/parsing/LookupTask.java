/*
 * Wraps an OrderData parsed from a JSON object body and posts it once when run. arg1 holds the
 * HTTP status code and arg2 is fixed at 1. No argument is checked for null before it is stored.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.order2.OrderData;
import okhttp3.Response;

public class LookupTask implements Runnable {
    private final Handler handler;
    private final Response response;
    private OrderData lookupResult = null;
    private final String body;

    public LookupTask(Response response, Handler handler, String body) {
        this.handler = handler;
        this.response = response;
        this.body = body;

        // Parsing happens in the constructor; failure leaves lookupResult null.
        try {
            JSONObject rootJsonObj = new JSONObject(this.body);
            this.lookupResult = new OrderData(rootJsonObj);
        } catch (JSONException e){
            this.lookupResult = null;
        }
        
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = this.lookupResult;
        // Both response.isSuccessful() and a parsed Order are needed for what 1. Otherwise what 2 is posted.
        if (this.response.isSuccessful() && message.obj != null) {
            message.what = 1;
        } else {
            message.what = 2;
        }

        // Set for both outcomes, so the handler always receives the status code alongside what.
        message.arg1 = this.response.code();
        message.arg2 = 1;
        this.handler.sendMessage(message);
    }
}
