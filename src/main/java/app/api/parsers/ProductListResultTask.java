/*
 * Parses a response body as a JSON array into a SurfacedProductList when constructed, and on run
 * posts the outcome to a Handler as one Message.
 */
package app.api.parsers;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.network.parsing.SurfacedProductList;

import org.json.JSONArray;
import org.json.JSONException;

import okhttp3.Response;

public final class ProductListResultTask implements Runnable {
  private SurfacedProductList result;
  private final Handler handler;
  private final Response response;


  public ProductListResultTask(Response response, Handler handler, String responseBodyTxt) {
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(handler, "handler");
    Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
    this.response = response;
    this.handler = handler;

    try {
      JSONArray dataSet = new JSONArray(responseBodyTxt);
      // The list is built with a new empty list and null for its other two arguments.
      this.result = new SurfacedProductList(dataSet, new ArrayList(), null);
    } catch (JSONException e) {
      // result stays null here, so run later reports what 2 with the status code.
      this.result = null;
    }

  }


  // what is 1 on success and 2 on failure; arg1 carries the response status code
  @Override
  public void run() {
    Message msg = new Message();
    msg.obj = this.result;
    // isSuccessful means a 2xx code, so a 404 with a valid array body still gives what 2 and arg1
    // 404, while a 200 with a malformed body gives what 2 and arg1 200.
    if (this.response.isSuccessful() && msg.obj != null) {
      msg.what = 1;
    } else {
      msg.what = 2;
    }

    msg.arg1 = this.response.code();
    msg.arg2 = 1;
    this.handler.sendMessage(msg);
  }
}
