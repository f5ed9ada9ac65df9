/*
 * Builds a BraviVexData from a JSON object body and, when run, posts one Message to the handler.
 * Its obj is that object or null, what is 1 or 2, arg1 is the HTTP status and arg2 is always 1.
 * Because parsing happens earlier, run does no JSON work itself.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.order2.BraviVexData;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class LookupResponseTask implements Runnable {
    
    private final Handler handler;
    private final Response response;
    private BraviVexData lookupDetail;
    private final String body;

    /**
     * Parses during construction. A failure leaves lookupDetail null.
     */
    public LookupResponseTask(Response httpResponse, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.body = responseBodyTxt;
        try {
            JSONObject jsonObject = new JSONObject(responseBodyTxt);
            this.lookupDetail = new BraviVexData(jsonObject);
        } catch (JSONException e) {
            this.lookupDetail = null;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        Message message = new Message();
        message.obj = this.lookupDetail;
        // A null lookupDetail gives what 2, so a parse failure produces one what 2 message.
        if (!this.response.isSuccessful() || message.obj == null) {
            message.what = 2;
        } else {
            message.what = 1;
        }

        // arg1 is set for both outcomes, so the handler sees the status even when the body failed
        // to parse.
        message.arg1 = this.response.code();
        message.arg2 = 1;
        this.handler.sendMessage(message);
    }
}
