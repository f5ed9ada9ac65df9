/*
 * Turns a JSON object body into a CollectionsPage and, when run, sends exactly one Message to the
 * handler whose obj is that page or null. what is 1 only for a successful response with a parsed
 * page. arg1 carries the HTTP status code and arg2 is always 1.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.model.CollectionsPage;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;

public final class CollectionResponseTask implements Runnable {
    
    private CollectionsPage collection;
    private final Handler handler;
    private final String body;
    private final Response response;
    


    /**
     * The body is parsed on the thread creating the task. Failure leaves collection null.
     */
    public CollectionResponseTask(Response httpResponse, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.body = responseBodyTxt;
        try {
            JSONObject jsonObject = new JSONObject(responseBodyTxt);
            this.collection = new CollectionsPage(jsonObject);
        } catch (JSONException e) {
            this.collection = null;
        }
    }



    @Override // java.lang.Runnable
    public void run() {
        Message message = new Message();
        message.obj = this.collection;
        // A null collection forces what 2, so a failed parse is reported to the handler here.
        if (!this.response.isSuccessful() || message.obj == null) {
            message.what = 2;
        } else {
            message.what = 1;
        }
        // A what 2 paired with a successful status code in arg1 means the failure came from
        // parsing, not from the server.
        message.arg1 = this.response.code();
        message.arg2 = 1;
        this.handler.sendMessage(message);
    }
}
