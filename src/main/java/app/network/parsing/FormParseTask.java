/*
 * Parses the JSON body into an ErrorResponse in the constructor, then on run posts it to the
 * Handler: what 1 if the response is successful and parsing worked, else 2, with the HTTP status
 * in arg1 and 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.catalog.model.ErrorResponse;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class FormParseTask implements Runnable {
    private ErrorResponse parsed;
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public FormParseTask(Response response, Handler handler, String responseBodyTxt) {
        JSONObject data;

        this.response = response;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            data = new JSONObject(responseBodyTxt);
            parsed = new ErrorResponse(data);
        } catch (JSONException e) {
            parsed = null;
        }
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = parsed;
        // A 2xx response whose body failed to parse lands here as 2, with obj null and arg1 still
        // holding the code.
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
