package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.LoginData;
import okhttp3.Response;

public class SettingsResponseTask implements Runnable {
    private final Handler handler;
    private final Response response;
    private final String responseBody;

    public SettingsResponseTask(Response response, Handler handler, String body) {
        this.handler = handler;
        this.response = response;
        this.responseBody = body;
    }

    @Override
    public void run() {
        try {
            // Parsing runs on the thread executing the task. On success LoginData is sent whatever
            // response.isSuccessful() gives; a parse failure sends an empty what 2 with arg1 and arg2 left at
            // 0.
            JSONObject jsonObj = new JSONObject(this.responseBody);
            LoginData loginData = new LoginData(jsonObj);
            Message message = new Message();
            message.obj = loginData;
            if (this.response.isSuccessful()) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            message.arg1 = this.response.code();
            message.arg2 = 1;
            this.handler.sendMessage(message);
        } catch (JSONException e){
            this.handler.sendEmptyMessage(2);
        }
        
    }
}
