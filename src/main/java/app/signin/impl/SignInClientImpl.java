package app.signin.impl;

import android.content.Context;
import android.os.Looper;

import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.common.ClientConfig;
import app.signin.SignInClient;
import app.signin.SignInOptions;

/**
 * A local sign-in client that performs no authentication of its own: the result delivered to it is
 * kept until sign-out.
 */
public final class SignInClientImpl implements SignInClient {
  private final Context context;
  private final Looper looper;
  private final boolean requiresSignIn;
  private final ClientConfig clientSettings;
  private final SignInOptions options;
  private final ConnectionListener connectionCallbacks;
  private final ConnectionFailureListener onConnectionFailedListener;
  private SignInResult result;

  public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, ClientConfig clientSettings,
      SignInOptions options, ConnectionListener connectionCallbacks, ConnectionFailureListener onConnectionFailedListener) {
    this.context = context;
    this.looper = looper;
    this.requiresSignIn = requiresSignIn;
    this.clientSettings = clientSettings;
    this.options = options;
    this.connectionCallbacks = connectionCallbacks;
    this.onConnectionFailedListener = onConnectionFailedListener;
  }

  @Override
  public void deliverResult(SignInResult result) {
    this.result = result;
  }

  @Override
  public void signOut() {
    result = null;
  }
}
