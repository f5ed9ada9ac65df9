/*
 * Parses the body into a SpecSearchResult when run and posts it with what 1. The response is
 * ignored, so the HTTP status never affects the result: only malformed JSON yields what 2, sent as
 * an empty message.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import filter.SpecSearchResult;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class ShippingParseTask implements Runnable {
    private final Handler handler;
    private final String responseBody;

    public ShippingParseTask(Response response, Handler handler, String responseBody) {
        this.handler = handler;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject(responseBody);
            SpecSearchResult specSearchResult = new SpecSearchResult(data);
            Message message = new Message();
            message.obj = specSearchResult;
            // arg1 and arg2 stay 0 here, unlike the other tasks, which put the status code in
            // arg1.
            message.what = 1;
            handler.sendMessage(message);
        } catch (JSONException e) {
            handler.sendEmptyMessage(2);
        }
    }
}
