/*
 * Builds an IndustrialInfo from the JSON body in the constructor, then on run sends one Message:
 * what 1 only for a successful, parsed response, else 2, with the status code in arg1 and 1 in
 * arg2.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.data.IndustrialInfo;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class InventoryParseTask implements Runnable {
    private IndustrialInfo parsed;
    private final Handler handler;
    private final Response response;

    /**
     * The body text is used only here, so it is not kept after parsing.
     */
    public InventoryParseTask(Response response, Handler handler, String responseBodyTxt) {
        JSONObject data;

        this.response = response;
        this.handler = handler;
        try {
            data = new JSONObject(responseBodyTxt);
            parsed = new IndustrialInfo(data);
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
