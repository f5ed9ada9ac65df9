/*
 * Parses the JSON body into a CreateCollectionResponse while the task is built, then on run posts
 * it in one Message: what 1 for a successful, parsed response, otherwise 2, with the status code
 * in arg1 and 1 in arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.catalog.model.CreateCollectionResponse;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class EntityParseTask implements Runnable {
    private CreateCollectionResponse parsed;
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public EntityParseTask(Response response, Handler handler, String responseBodyTxt) {
        JSONObject data;

        this.response = response;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        // This runs on the thread that creates the task, not on the one that later calls run.
        try {
            data = new JSONObject(responseBodyTxt);
            parsed = new CreateCollectionResponse(data);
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
        message.arg1 = response.code();
        message.arg2 = 1;
        handler.sendMessage(message);
    }
}
