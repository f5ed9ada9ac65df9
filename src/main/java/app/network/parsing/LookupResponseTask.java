package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.order2.BraviVexData;
import cc.r_2;
import rc.j1_2;

public final class LookupResponseTask implements Runnable {
    
    private final Handler handler;
    private final j1_2 response;
    private BraviVexData lookupDetail;
    private final String body;

    /**
     * Parses during construction. A failure posts what 2 immediately and leaves lookupDetail null.
     */
    public LookupResponseTask(j1_2 httpResponse, Handler handler, String str) {
        r_2.e(httpResponse, "response");
        r_2.e(handler, "handler");
        r_2.e(str, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.body = str;
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.lookupDetail = new BraviVexData(jsonObject);
        } catch (JSONException e) {
            this.handler.sendEmptyMessage(2);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        Message message = new Message();
        message.obj = this.lookupDetail;
        // A null lookupDetail gives what 2, so a parse failure produces two what 2 messages.
        if (!this.response.j() || message.obj == null) {
            message.what = 2;
        } else {
            message.what = 1;
        }

        message.arg1 = this.response.d();
        message.arg2 = 1;
        this.handler.sendMessage(message);
    }
}
