/*
 * Second step after DeferredRefreshHandler. When the session request succeeds, it goes through
 * parent, its owner and that owner's activity to call reloadHome; other outcomes do nothing.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;

class ModelRefreshHandler
  extends ResponseHandler
{
  final DeferredRefreshHandler parent;
  
  ModelRefreshHandler(DeferredRefreshHandler paramDeferredRefreshHandler)
  {
    parent = paramDeferredRefreshHandler;
  }
  
  public void onError(Message paramMessage) {}
  
  public void onSuccess(Message paramMessage)
  {
    parent.owner.activity.reloadHome();
  }
  
  public void onWarning(Message paramMessage) {}
}
