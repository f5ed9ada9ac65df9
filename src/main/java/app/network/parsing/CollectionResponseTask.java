package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.model.CollectionsPage;
import cc.r_2;
import rc.j1_2;

public final class CollectionResponseTask implements Runnable {
    
    private CollectionsPage collection;
    private final Handler handler;
    private final String body;
    private final j1_2 response;
    


    /**
     * The body is parsed on the thread creating the task. Failure posts what 2 immediately and
     * leaves collection null.
     */
    public CollectionResponseTask(j1_2 httpResponse, Handler handler, String str) {
        r_2.e(httpResponse, "response");
        r_2.e(handler, "handler");
        r_2.e(str, "responseBodyTxt");
        
        this.response = httpResponse;
        this.handler = handler;
        this.body = str;
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.collection = new CollectionsPage(jsonObject);
        } catch (JSONException e) {
            this.handler.sendEmptyMessage(2);
        }
    }



    @Override // java.lang.Runnable
    public void run() {
        Message message = new Message();
        message.obj = this.collection;
        // A null collection forces what 2, so a failed parse is reported to the handler a second
        // time.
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
