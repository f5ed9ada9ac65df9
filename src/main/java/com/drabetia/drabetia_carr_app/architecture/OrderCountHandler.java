/*
 * Handles the line-count request that OrderCreatedHandler starts. Every outcome clears
 * ServerRequests.lineCountRequestPending, so a new count can be requested. On success, the JSON
 * body's numberOfLinesInOrder becomes Tally.count and the activity reached through owner navigates
 * to the order tab.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.client.Tally;
import app.network.ResponseHandler;
import app.network.ServerRequests;
import app.ui.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCountHandler
  extends ResponseHandler
{
  final OrderCreatedHandler owner;
  
  OrderCountHandler(OrderCreatedHandler paramOrderCreatedHandler)
  {
    owner = paramOrderCreatedHandler;
  }
  
  public void onError(Message paramMessage)
  {
    ServerRequests.lineCountRequestPending = false;
  }
  
  public void onSuccess(Message paramMessage)
  {
    // Cleared before parsing, so a malformed body cannot leave the flag set.
    ServerRequests.lineCountRequestPending = false;
    try
    {
      // A body that is not valid JSON, or that lacks the key, is caught below: Tally.count stays
      // as it was and no navigation happens.
      JSONObject localJSONObject = new JSONObject((String)paramMessage.obj);
      AppUtils.flushCookies();
      Tally.count = localJSONObject.getInt("numberOfLinesInOrder");
      owner.activity.navigateToOrderTab();
      return;
    }
    catch (JSONException localJSONException) {}
  }
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
    ServerRequests.lineCountRequestPending = false;
  }
}
