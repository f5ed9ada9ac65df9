/*
 * Converts a JSON object body into a StatusResponse when the task is built. Once run, it delivers
 * a single Message whose obj is the parsed object or null, with arg1 holding the HTTP status and
 * arg2 always 1. The handler therefore gets exactly one message per task.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.sharing.StatusResponse;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class ModelResponseTask implements Runnable {
    
    private final Handler handler;
    private final Response response;
    private StatusResponse itemDetail;
    private final String responseBody;

    /**
     * Parsing happens at construction. A failure leaves itemDetail null.
     */
    public ModelResponseTask(Response httpResponse, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            JSONObject jsonObject = new JSONObject(responseBodyTxt);
            this.itemDetail = new StatusResponse(jsonObject);
        } catch (JSONException e) {
            this.itemDetail = null;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        Message message = new Message();
        message.obj = this.itemDetail;
        // A null itemDetail forces what 2, so a failed parse reaches the handler from here.
        if (!this.response.isSuccessful() || message.obj == null) {
            message.what = 2;
        } else {
            message.what = 1;
        }
        // A what 2 with a success status in arg1 means the body, not the server, caused the
        // failure.
        message.arg1 = this.response.code();
        message.arg2 = 1;
        this.handler.sendMessage(message);
    }
}
