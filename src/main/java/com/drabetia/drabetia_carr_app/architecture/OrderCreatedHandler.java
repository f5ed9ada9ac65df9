/*
 * Handles a response whose object is LoginData. It stores that object on MainActivity and
 * initialises the More page's account state from LoginData.getCurrent(). It then requests branch
 * data, refreshes the More page and asks for the order line count through OrderCountHandler.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.client.MorePageView;
import app.login.LoginData;
import app.network.ResponseHandler;
import app.network.ServerRequests;

class OrderCreatedHandler
  extends ResponseHandler
{
  final MainActivity activity;
  
  OrderCreatedHandler(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onError(Message paramMessage) {}
  
  public void onSuccess(Message paramMessage)
  {
    Object localObject = paramMessage.obj;
    // Any other object, and every error or warning, leaves everything unchanged.
    if ((localObject instanceof LoginData))
    {
      MainActivity.setLoginData((LoginData)localObject);
      MorePageView.initAccountState(LoginData.getCurrent());
      ServerRequests.fetchBranchData();
      activity.refreshMorePage();
      ServerRequests.fetchLineCount(new OrderCountHandler(this));
    }
  }
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
  }
}
