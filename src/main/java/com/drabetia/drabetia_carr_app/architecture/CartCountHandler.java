/*
 * Handles an order response. On success it stores the order's line count in Tally.count, calls the
 * activity's navigateToOrderTab and then broadcasts the tally. Errors and warnings do nothing.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.client.Tally;
import app.network.ResponseHandler;
import app.order2.OrderData;
import app.ui.SavedOrderStoreKt;

class CartCountHandler
  extends ResponseHandler
{
  final MainActivity activity;
  
  CartCountHandler(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onError(Message paramMessage) {}
  
  public void onSuccess(Message paramMessage)
  {
    try
    {
      Tally.count = ((OrderData)paramMessage.obj).getLines().size();
      activity.navigateToOrderTab();
      SavedOrderStoreKt.broadcastTallyUpdate();
      return;
    }
    catch (Exception localException)
    {
      // A failing cast or call lands here, and the steps after the failing one are skipped.
      localException.printStackTrace();
    }
  }
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
  }
}
