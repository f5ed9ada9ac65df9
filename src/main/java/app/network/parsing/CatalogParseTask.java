/*
 * Builds a ShareUrlResponse from the JSON body in the constructor, then on run posts it as obj in
 * one Message: what 1 for a successful, parsed response, otherwise 2, with the status code in arg1
 * and 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.catalog.model.ShareUrlResponse;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class CatalogParseTask implements Runnable {
    private ShareUrlResponse parsed;
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public CatalogParseTask(Response response, Handler handler, String responseBodyTxt) {
        JSONObject data;

        this.response = response;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            data = new JSONObject(responseBodyTxt);
            parsed = new ShareUrlResponse(data);
        } catch (JSONException e) {
            parsed = null;
        }
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = parsed;
        // isSuccessful covers codes 200 through 299, so a 404 with a valid body still gives what 2
        // while obj keeps the parsed object.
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
