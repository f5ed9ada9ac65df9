package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;
import android.widget.Toast;

import app.network.ResponseHandler;

/**
 * On error or warning, shows a toast and goes back. On success the page on screen refreshes.
 */
class DeleteOrderErrorHandler
  extends ResponseHandler
{
  final MainActivity activity;
  
  DeleteOrderErrorHandler(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onError(Message paramMessage)
  {
    Toast.makeText(activity.getApplicationContext(), "Unable to delete order", Toast.LENGTH_SHORT).show();
    activity.onBackPressed();
  }
  
  public void onSuccess(Message paramMessage)
  {
    // The combined saved order is gone: the page on screen reloads what the combine marked stale.
    if (activity.getCurrentPanel() != null) {
      activity.getCurrentPanel().refresh();
    }
  }
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
  }
}
