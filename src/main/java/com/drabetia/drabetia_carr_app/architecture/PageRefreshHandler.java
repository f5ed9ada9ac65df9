/*
 * On success it starts a new session and logs a logout event. It resets the activity's session,
 * saves an empty delimited string, updates the Crashlytics ids and refreshes the current page on
 * the stack. Errors and warnings do nothing.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.analytics.AnalyticsEvents;
import app.client.MorePageView;
import app.network.ResponseHandler;
import app.network.ServerRequests;
import app.ui.SavedOrderStoreKt;

class PageRefreshHandler
  extends ResponseHandler
{
  final MainActivity activity;
  
  PageRefreshHandler(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onError(Message paramMessage) {}
  
  public void onSuccess(Message paramMessage)
  {
    ServerRequests.initSession();
    // The panel on screen picks the analytics source: "page header" when it is the More page,
    // which is also refreshed, and "toolset" otherwise.
    if ((activity.getCurrentPanel() instanceof MorePageView))
    {
      ((MorePageView)activity.getCurrentPanel()).refreshMorePage();
      AnalyticsEvents.logout("page header");
    }
    else
    {
      AnalyticsEvents.logout("toolset");
    }
    activity.resetSession();
    SavedOrderStoreKt.saveDelimited("");
    ServerRequests.setCrashlyticsIds();
    // Runs last, after the session, the stored string and the ids are reset.
    activity.pageStack.refreshCurrent();
  }
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
  }
}
