/*
 * First step of a two-request chain. On success it starts a session with a ModelRefreshHandler,
 * which reaches back through owner to reload the home screen. Errors and warnings end the chain
 * with nothing done.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.os.Message;

import app.network.ResponseHandler;
import app.network.ServerRequests;

class DeferredRefreshHandler
  extends ResponseHandler
{
  final MainActivityReceiver owner;
  
  DeferredRefreshHandler(MainActivityReceiver paramMainActivityReceiver)
  {
    owner = paramMainActivityReceiver;
  }
  
  public void onError(Message paramMessage) {}
  
  public void onSuccess(Message paramMessage)
  {
    ServerRequests.startSession(new ModelRefreshHandler(this));
  }
  
  public void onWarning(Message paramMessage) {}
}
