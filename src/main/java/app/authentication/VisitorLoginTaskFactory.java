package app.authentication;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResponseHandler;
import app.network.parsing.ParseTaskFactory;
import com.drabetia.drabetia_carr_app.data.Objects.Login.MobileVisitorLoginData;
import okhttp3.Response;

/**
 * Parses the create-login, reset-code and visitor-state replies of the log-in popover into
 * MobileVisitorLoginData, the way SettingsResponseTask does for LoginData: what 1 for a successful
 * response, 2 otherwise, with the status code in arg1.
 */
public class VisitorLoginTaskFactory implements ParseTaskFactory {
    @Override
    public Runnable createTask(Response httpResponse, ResponseHandler handler, String str) {
        return new ParseTask(httpResponse, handler, str);
    }

    static class ParseTask implements Runnable {
        private final Handler handler;
        private final Response response;
        private final String responseBody;

        ParseTask(Response response, Handler handler, String body) {
            this.handler = handler;
            this.response = response;
            this.responseBody = body;
        }

        @Override
        public void run() {
            try {
                Message message = new Message();
                message.obj = new MobileVisitorLoginData(new JSONObject(this.responseBody));
                message.what = this.response.isSuccessful() ? 1 : 2;
                message.arg1 = this.response.code();
                message.arg2 = 1;
                this.handler.sendMessage(message);
            } catch (JSONException e) {
                this.handler.sendEmptyMessage(2);
            }
        }
    }
}
