/*
 * Parses the JSON body into a ListSummaryResponse while the task is built, then on run posts it as
 * obj: what is 1 for a successful, parsed response, otherwise 2, with the status in arg1 and 1 in
 * arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.catalog.model.ListSummaryResponse;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class OrderParseTask implements Runnable {
    private ListSummaryResponse parsed;
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public OrderParseTask(Response response, Handler handler, String responseBodyTxt) {
        JSONObject data;

        this.response = response;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            data = new JSONObject(responseBodyTxt);
            parsed = new ListSummaryResponse(data);
        } catch (JSONException e) {
            parsed = null;
        }
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = parsed;
        // Both conditions are needed: a 200 with broken JSON and a 500 with valid JSON each yield
        // 2.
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
