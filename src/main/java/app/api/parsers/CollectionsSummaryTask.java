package app.api.parsers;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * Parses a JSON object response into a CollectionsSummary and posts it to the handler when run.
 */
public final class CollectionsSummaryTask implements Runnable {
  private final Handler handler;
  private CollectionsSummary summary;
  private final Response response;


  public CollectionsSummaryTask(Response response, Handler handler, String responseBodyTxt) {
    Intrinsics.checkNotNullParameter(response, "response");
    Intrinsics.checkNotNullParameter(handler, "handler");
    Intrinsics.checkNotNullParameter(responseBodyTxt, "responseBodyTxt");
    this.response = response;
    this.handler = handler;

    try {
      JSONObject jsonObject = new JSONObject(responseBodyTxt);
      this.summary = new CollectionsSummary(jsonObject);
    } catch (JSONException e) {
      // summary stays null here, so run later reports what 2 with the status code.
      this.summary = null;
    }

  }


  // what is 1 on success and 2 on failure; arg1 carries the response status code
  @Override
  public void run() {
    Message msg = new Message();
    msg.obj = this.summary;
    // msg.obj is null only when parsing failed in the constructor.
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
