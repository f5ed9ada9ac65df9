package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;
import android.widget.Toast;

import app.network.ResponseHandler;

/**
 * Shows a toast on error or warning. On success the order's line count is read again.
 */
class RemoveLinesErrorHandler
  extends ResponseHandler
{
  final MainActivity activity;
  
  RemoveLinesErrorHandler(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void onError(Message paramMessage)
  {
    // 0 is Toast.LENGTH_SHORT.
    Toast.makeText(activity.getApplicationContext(), "Unable to remove lines from your order", Toast.LENGTH_SHORT).show();
  }
  
  public void onSuccess(Message paramMessage)
  {
    // The lines are gone: the order's count is read again, after their removal.
    activity.refreshProductCount();
  }
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
  }
}
