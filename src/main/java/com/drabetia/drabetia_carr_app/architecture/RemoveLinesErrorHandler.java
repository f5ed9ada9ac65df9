package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;
import android.widget.Toast;

import app.network.ResponseHandler;

/**
 * Shows a toast on error or warning. Success needs no action.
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
    Toast.makeText(activity.getApplicationContext(), "Unable to remove lines from your order", 0).show();
  }
  
  public void onSuccess(Message paramMessage) {}
  
  public void onWarning(Message paramMessage)
  {
    onError(paramMessage);
  }
}
