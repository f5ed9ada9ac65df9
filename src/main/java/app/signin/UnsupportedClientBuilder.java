/*
 * Client builder registered for the internal sign-in API; its build step never returns a client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.api.ClientBuilder;
import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.api.ServiceClient;

import app.common.ClientConfig;

final class UnsupportedClientBuilder extends ClientBuilder {
  @Override
  public final ServiceClient buildClient(Context context, Looper looper, ClientConfig clientSettings,
      Object options, ConnectionListener connectionCallbacks, ConnectionFailureListener onConnectionFailedListener) {
    // Every call throws NoSuchMethodError, which is an Error rather than an Exception, so catch
    // (Exception) blocks do not stop it.
    throw new NoSuchMethodError();
  }
}
