/*
 * Parses the JSON body into a BaseResponse when constructed, then on run sends one Message whose
 * what is 1 only if the response succeeded and parsing worked, else 2, with the status in arg1 and
 * 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.catalog.model.BaseResponse;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class ClaimParseTask implements Runnable {
    private BaseResponse parsed;
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public ClaimParseTask(Response response, Handler handler, String responseBodyTxt) {
        JSONObject data;

        this.response = response;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            data = new JSONObject(responseBodyTxt);
            parsed = new BaseResponse(data);
        } catch (JSONException e) {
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
        // With arg1 set, a receiver can tell a parse failure on a 200 (obj null) from a server
        // error such as a 500.
        message.arg1 = response.code();
        message.arg2 = 1;
        handler.sendMessage(message);
    }
}
