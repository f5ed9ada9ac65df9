package app.api.parsers;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import app.catalog.model.ProductItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Parses a JSON array response body into ProductItem objects during construction and posts the
 * list to the handler when run.
 */
public final class ProductArrayTask implements Runnable {
  private final Handler handler;
  private ArrayList products;
  private final Response response;


  public ProductArrayTask(Response response, Handler handler, String responseBodyTxt) {
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(handler, "handler");
    Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
    this.response = response;
    this.handler = handler;
    products = new ArrayList();

    try {
      JSONArray jsonArray = new JSONArray(responseBodyTxt);
      int i = 0;
      for (int length = jsonArray.length(); i < length; ++i) {
        ArrayList products = this.products;
        if (products != null) {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.getJSONObject(i)");
          ProductItem productItem = new ProductItem(jsonObject);
          products.add(productItem);
        }
      }
    } catch (JSONException e) {
      // The partial list is dropped, so run reports what 2 with the status code.
      this.products = null;
    }

  }


  // what is 1 on success and 2 on failure; arg1 carries the response status code
  @Override
  public void run() {
    Message msg = new Message();
    msg.obj = this.products;
    // products is null after a parse failure, so what is 2 then even for a successful response.
    if (this.response.isSuccessful() && msg.obj != null) {
      msg.what = 1;
    } else {
      msg.what = 2;
    }

    msg.arg1 = this.response.code();
    // arg2 is always 1 for this task.
    msg.arg2 = 1;
    this.handler.sendMessage(msg);
  }
}
