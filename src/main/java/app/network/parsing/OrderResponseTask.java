/*
 * Parses a JSON object body into an OrderIdsResponse when run. It posts what 1 if the status code
 * lies from HttpStatus.SUCCESS_OK up to but not including HttpStatus.REDIRECTION_MULTIPLE_CHOICES,
 * and what 2 otherwise, with arg1 as the code and arg2 as 1. A malformed body sends only an empty
 * what 2, with no object or status.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.HttpStatus;
import app.order.OrderIdsResponse;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class OrderResponseTask implements Runnable {
   
    private final Handler handler;
    private final Response response;
    private final String body;

    public OrderResponseTask(Response httpResponse, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.body = responseBodyTxt;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            OrderIdsResponse orderIdsResponse = new OrderIdsResponse(new JSONObject(this.body));
            Message message = new Message();
            message.obj = orderIdsResponse;
            // The range is checked on the raw code, so a parsed body is still delivered, with what
            // 2, on any other status.
            if (this.response.code() >= HttpStatus.SUCCESS_OK.getCode() && this.response.code() < HttpStatus.REDIRECTION_MULTIPLE_CHOICES.getCode()) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            message.arg1 = this.response.code();
            message.arg2 = 1;
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            this.handler.sendEmptyMessage(2);
        }
    }
}
