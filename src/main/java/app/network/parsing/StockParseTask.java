/*
 * Builds a ValueCountSet from the JSON body in the constructor, then on run sends it as obj: what
 * is 1 for a successful, parsed response, else 2, with the status code in arg1 and 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.data.ValueCountSet;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class StockParseTask implements Runnable {
    private final Handler handler;
    private final Response response;
    private ValueCountSet parsed;

    public StockParseTask(Response response, Handler handler, String responseBodyTxt) {
        this.response = response;
        this.handler = handler;
        try {
            parsed = new ValueCountSet(new JSONObject(responseBodyTxt));
        } catch (JSONException e) {
            // Malformed JSON leaves this null, which turns any status into what 2 in run.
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
