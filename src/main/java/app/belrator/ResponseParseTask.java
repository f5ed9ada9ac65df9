/*
 * Turns a response body into a page model and reports it to a handler as one message. The body is
 * parsed as JSON before the status code is looked at, so a non-JSON body fails the same way
 * whatever the code.
 */
package app.belrator;

import android.os.Handler;
import android.os.Message;

import app.network.HttpStatus;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Parses the body and posts a BelraTorPageWrapper to the handler.
 */
public final class ResponseParseTask implements Runnable {
    private final Handler handler;
    private final Response response;
    private final String responseBodyTxt;

    public ResponseParseTask(Response response, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        this.response = response;
        this.handler = handler;
        this.responseBodyTxt = responseBodyTxt;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject(this.responseBodyTxt);
            BelraTorPageData belraTorPageData = new BelraTorPageData(object);
            Message message = new Message();
            message.obj = new BelraTorPageWrapper(belraTorPageData);
            int i = HttpStatus.SUCCESS_OK.getCode();
            boolean z = true;
            // The status counts as success from the SUCCESS_OK code up to, but not including, the
            // REDIRECTION_MULTIPLE_CHOICES code. A code outside that range still posts the parsed
            // page, but with what set to 2 instead of 1.
            if (this.response.code() < i || this.response.code() >= HttpStatus.REDIRECTION_MULTIPLE_CHOICES.getCode()) {
                z = false;
            }
            message.what = z ? 1 : 2;
            message.arg1 = this.response.code();
            message.arg2 = 1;
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            // A parse failure posts a message with only what set to 2, so the receiver gets no
            // page object and no status code in arg1.
            this.handler.sendEmptyMessage(2);
        }
    }
}
