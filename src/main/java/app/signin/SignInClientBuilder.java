/*
 * Builds the sign-in client implementation and substitutes default options when none are given.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.api.ClientBuilder;
import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.api.ServiceClient;

import app.common.ClientConfig;

import app.signin.impl.SignInClientImpl;

final class SignInClientBuilder extends ClientBuilder {
  @Override
  public final ServiceClient buildClient(Context context, Looper looper, ClientConfig clientSettings, Object api, ConnectionListener connectionCallbacks, ConnectionFailureListener onConnectionFailedListener) {
    // A non-null api that is not a SignInOptions throws ClassCastException here; null passes the
    // cast and becomes SignInOptions.DEFAULT on the next line.
    SignInOptions options = (SignInOptions) api;
    SignInOptions resolvedOptions = options == null ? SignInOptions.DEFAULT : options;
    return new SignInClientImpl(context, looper, true, clientSettings, resolvedOptions, connectionCallbacks, onConnectionFailedListener);
  }
}
