package app.api;

import android.content.Context;
import android.os.Looper;

import app.common.ClientConfig;

/**
 * Builds the client of one API from the context, the looper its callbacks run on, the client
 * settings, the API's options and the connection listeners.
 */
public abstract class ClientBuilder {
  public abstract ServiceClient buildClient(Context context, Looper looper, ClientConfig clientSettings, Object api,
      ConnectionListener connectionCallbacks, ConnectionFailureListener onConnectionFailedListener);
}
