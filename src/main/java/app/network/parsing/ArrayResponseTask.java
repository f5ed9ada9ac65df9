/*
 * Parses a JSON array body into one ProductInfo while the task is being built. When run, it posts
 * that object with what 1 or 2 according to response.isSuccessful(), arg1 as the HTTP status and
 * arg2 as 1. The constructor reports a malformed body itself, so a message can reach the handler
 * before run is called.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import search.ProductInfo;

public final class ArrayResponseTask implements Runnable {
    
    private final Handler handler;
    private final Response response;
    private final String responseBody;
    /**
     * Stays null for an empty body or a parse failure, and run then posts nothing.
     */
    private ProductInfo productInfo;

    public ArrayResponseTask(Response httpResponse, Handler handler, String responseBodyTxt) {
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
        try {
            if (!(responseBodyTxt.length() > 0)) {
                return;
            }
            JSONArray jsonArray = new JSONArray(responseBodyTxt);
            // Only a one-element array yields real data. Both [] and an array of two or more
            // produce a ProductInfo built from an empty object.
            if (jsonArray.length() == 1) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonObj.getJSONObject(0)");
                this.productInfo = new ProductInfo(jsonObject);
                return;
            }
            this.productInfo = new ProductInfo(new JSONObject());
        } catch (JSONException e) {
            // Sent from the thread building the task, with arg1 and arg2 left at 0.
            this.handler.sendEmptyMessage(2);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.productInfo != null) {
            Message message = new Message();
            message.obj = this.productInfo;
            // The parsed object is sent even when response.isSuccessful() is false, just with what 2.
            if (this.response.isSuccessful()) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            message.arg1 = this.response.code();
            message.arg2 = 1;
            this.handler.sendMessage(message);
        }
    }
}
