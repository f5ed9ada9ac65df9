package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.sharing.LoginResponse;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class SimpleResponseTask implements Runnable {
    
    private final Handler handler;
    private final Response response;
    private LoginResponse parsedResult;
    private final String responseBody;

    /**
     * The body is parsed here, on the thread building the task. A parse failure leaves the result
     * null.
     */
    public SimpleResponseTask(Response httpResponse, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            JSONObject jsonObject = new JSONObject(responseBodyTxt);
            this.parsedResult = new LoginResponse(jsonObject);
        } catch (JSONException e) {
            this.parsedResult = null;
        }
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = this.parsedResult;
        // What is 1 only when response.isSuccessful() holds and a result exists, so a failed parse posts what
        // 2.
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
