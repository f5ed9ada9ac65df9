/*
 * Defers parsing to run, where the body becomes a SuggestionResult sent as obj; what follows only
 * the response's success, with the status in arg1 and 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import search.SuggestionResult;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class ConfigParseTask implements Runnable {
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public ConfigParseTask(Response response, Handler handler, String responseBody) {
        this.handler = handler;
        this.response = response;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject(responseBody);
            SuggestionResult result = new SuggestionResult(data);
            Message message = new Message();
            message.obj = result;
            if (response.isSuccessful()) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            message.arg1 = response.code();
            message.arg2 = 1;
            handler.sendMessage(message);
        } catch (JSONException e) {
            // On malformed JSON the handler gets an empty what-2 message: obj null and arg1 0, so
            // the status code is not passed on.
            handler.sendEmptyMessage(2);
        }
    }
}
