/*
 * Parses a JSON object body into an ItemModel only when run, and posts it with what 1. The HTTP
 * response is ignored, and arg1 and arg2 stay 0.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseHandler;
import links.ItemModel;
import okhttp3.Response;

class ItemResponseTask implements Runnable {
    private final Handler handler;
    private final String body;

    public ItemResponseTask(Response response, ResponseHandler handler, String body) {
        this.handler = handler;
        this.body = body;
    }

    @Override
    public void run() {
        
        try {
            JSONObject jsonObj = new JSONObject(this.body);
            ItemModel itemModel = new ItemModel(jsonObj);
            Message message = new Message();
            message.obj = itemModel;
            message.what = 1;
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            // A malformed body prints the stack trace and sends an empty what 2 instead.
            e.printStackTrace();
            this.handler.sendEmptyMessage(2);
        }
    }
}
