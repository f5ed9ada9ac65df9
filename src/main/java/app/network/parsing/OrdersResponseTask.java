/*
 * Builds an order history when run. Each element of the body's "Orders" array becomes an
 * OrderDetails, the list goes into a new OrderHistoryModel, and that model is posted with what 1
 * for codes from HttpStatus.SUCCESS_OK up to REDIRECTION_MULTIPLE_CHOICES and 2 otherwise. Any
 * JSONException, including one from a missing "Orders" key, sends an empty what 2 instead.
 */
package app.network.parsing;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.HttpStatus;
import app.order.OrderDetails;
import app.order.OrderHistoryModel;
import okhttp3.Response;

public class OrdersResponseTask implements Runnable {
    private final Handler handler;
    private final Response response;
    private final String body;

    OrdersResponseTask(Response response, Handler handler, String body) {
        this.handler = handler;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        
        try {
            JSONObject orderJsonObj = new JSONObject(this.body);
            JSONArray orderJsonArray = orderJsonObj.getJSONArray("Orders");
            ArrayList<OrderDetails> tmpOrders = new ArrayList<>();
            OrderDetails orderDetails = null;
            if (orderJsonObj.length() > 0) {
                int i = 0;

                while (true) {
                    int length = orderJsonArray.length();

                    if (i >= length) {
                        break;
                    }

                    // For {"Orders":[{},{}]} the loop runs twice, and the list holds two entries
                    // in array order.
                    JSONObject thisOrderJsonObj = orderJsonArray.getJSONObject(i);
                    // Each OrderDetails gets both its own element and the whole root object.
                    orderDetails = new OrderDetails(thisOrderJsonObj, orderJsonObj);

                    tmpOrders.add(orderDetails);

                    ++i;
                }
            }

            // An empty "Orders" array still posts a model, holding an empty list.
            OrderHistoryModel historyModel = new OrderHistoryModel();
            historyModel.setOrders(tmpOrders);
            Message message = new Message();
            message.obj = historyModel;
            if (this.response.code() >= HttpStatus.SUCCESS_OK.getCode() && this.response.code() < HttpStatus.REDIRECTION_MULTIPLE_CHOICES.getCode()) {
                message.what = 1;
            } else {
                message.what = 2;
            }

            message.arg1 = this.response.code();
            message.arg2 = 1;
            this.handler.sendMessage(message);
        } catch (JSONException e) {
            this.handler.sendEmptyMessage(2);
        }
    }
}
