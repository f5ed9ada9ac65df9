/*
 * Parses the body in run, builds a SavedOrder for each entry of the Orders array and sends them in
 * a SavedOrdersSection as obj. what is 1 when the status is at least SUCCESS_OK's code and below
 * REDIRECTION_MULTIPLE_CHOICES's code, otherwise 2; arg1 holds the status and arg2 is 1.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import app.network.HttpStatus;
import app.savedorders.SavedOrder;
import app.savedorders.SavedOrdersSection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class SavedOrdersParseTask implements Runnable {
    private final Response response;
    private final Handler handler;
    private final String responseBody;

    public SavedOrdersParseTask(Response response, Handler handler, String responseBodyTxt) {
        this.response = response;
        this.handler = handler;
        this.responseBody = responseBodyTxt;
    }

    @Override
    public void run() {
        String savedOrderData = responseBody;
        try {
            JSONObject savedOrderDataJSON = new JSONObject(savedOrderData);
            JSONArray savedOrdersArray = new JSONArray();
            // A missing Orders key leaves the empty array, which gives an empty section rather
            // than an error.
            if (savedOrderDataJSON.has("Orders")) {
                savedOrdersArray = savedOrderDataJSON.getJSONArray("Orders");
            }
            ArrayList savedOrders = new ArrayList();
            if (savedOrderDataJSON.length() > 0) {
                int i = 0;
                int len = savedOrdersArray.length();
                if (len > 0) {
                    // The post-increment covers indices 0 to len-1: for len 3 it handles 0, tests
                    // 0<2, handles 1, tests 1<2, handles 2, and stops at 2<2.
                    do {
                        JSONObject savedOrderObject = savedOrdersArray.getJSONObject(i);
                        // Each order also receives the root object, so fields outside the array
                        // reach it.
                        savedOrders.add(new SavedOrder(savedOrderObject, savedOrderDataJSON));
                    } while (i++ < len - 1);
                }
            }
            SavedOrdersSection savedOrderSection = new SavedOrdersSection();
            savedOrderSection.setSavedOrders(savedOrders);
            Message message = new Message();
            message.obj = savedOrderSection;
            if (!(response.code() >= HttpStatus.SUCCESS_OK.getCode() && response.code() < HttpStatus.REDIRECTION_MULTIPLE_CHOICES.getCode())) {
                message.what = 2;
            } else {
                message.what = 1;
            }
            message.arg1 = response.code();
            message.arg2 = 1;
            handler.sendMessage(message);
        } catch (JSONException e) {
            // A JSONException, including one from an Orders value that is not an array, sends an
            // empty what-2 message with no section.
            handler.sendEmptyMessage(2);
        }
    }
}
