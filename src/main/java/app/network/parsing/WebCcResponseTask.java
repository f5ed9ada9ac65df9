/*
 * Reads an optional "Message" string and an optional "WebCCId" number from a JSON object body when
 * built, and keeps them as a TimedMessage. When run, it posts that result with what 1 or 2, arg1
 * as the HTTP status and arg2 as 1.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import checkout.TimedMessage;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class WebCcResponseTask implements Runnable {
    
    private final Handler handler;
    private final Response response;
    /**
     * Null only when the body is not a JSON object or a value has the wrong type.
     */
    private TimedMessage webCcResult;

    public WebCcResponseTask(Response httpResponse, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        try {
            JSONObject jsonObject = new JSONObject(responseBodyTxt);
            // Absent keys fall back to an empty message and id 0. So {"WebCCId": 42} yields
            // TimedMessage(42, ""), and an empty object still succeeds.
            String messageText = jsonObject.has("Message") ? jsonObject.getString("Message") : "";
            if (messageText == null) {
                messageText = "";
            }
            // A WebCCId that is not numeric throws JSONException, which discards both values.
            long webCcId = jsonObject.has("WebCCId") ? jsonObject.getLong("WebCCId") : 0L;
            this.webCcResult = new TimedMessage(webCcId, messageText);
            new Message().obj = this.webCcResult;
        } catch (JSONException e) {
            // A parse failure leaves the result null, so run() posts what 2 with the status code.
            this.webCcResult = null;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        Message message = new Message();
        message.obj = this.webCcResult;
        // Success needs both response.isSuccessful() and a parsed result.
        if (!this.response.isSuccessful() || message.obj == null) {
            message.what = 2;
        } else {
            message.what = 1;
        }
        message.arg1 = this.response.code();
        message.arg2 = 1;
        this.handler.sendMessage(message);
    }
}
