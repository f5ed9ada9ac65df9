/*
 * Parses a JSON response and copies its contents into shared collections on AppUtils through the
 * activity's copy helpers. Three arrays (US states, Canadian states, countries) go to lists, and
 * two state dictionaries go to maps.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;
import app.ui.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class StatesDataHandler
  extends ResponseHandler
{
  final MainActivity activity;
  
  StatesDataHandler(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onError(Message paramMessage) {}
  
  public void onSuccess(Message paramMessage)
  {
    try
    {
      // The five copies run in order inside one try. A missing key, a wrong type or a failed cast
      // stops at that entry, leaves the later collections unfilled and reports nothing.
      JSONObject localJSONObject = new JSONObject((String)paramMessage.obj);
      activity.copyJsonToList((JSONArray)localJSONObject.get("USStates"), AppUtils.pendingItems);
      activity.copyJsonToList((JSONArray)localJSONObject.get("CanadianStates"), AppUtils.queue);
      activity.copyJsonToList((JSONArray)localJSONObject.get("Countries"), AppUtils.history);
      activity.copyJsonToMap((JSONObject)localJSONObject.get("USStateDictionary"), AppUtils.cache);
      activity.copyJsonToMap((JSONObject)localJSONObject.get("CanadianStateDictionary"), AppUtils.imageCache);
      return;
    }
    catch (Exception localException) {}
  }
  
  public void onWarning(Message paramMessage)
  {
    // A warning is treated like an error and does nothing.
    onError(paramMessage);
  }
}
