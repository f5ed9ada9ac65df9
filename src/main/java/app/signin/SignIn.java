/*
 * On class load, creates client keys and builders and registers the public and internal sign-in
 * APIs with them.
 */
package app.signin;

import app.api.ClientBuilder;
import app.api.ClientKey;
import app.api.ServiceApi;

import com.google.android.gms.common.api.Scope;

public final class SignIn {
  private static final ClientKey apiClientKey;
  private static final ClientKey internalClientKey;
  public static final ClientBuilder clientBuilder;
  private static final ClientBuilder internalClientBuilder;


  static {
    apiClientKey = new ClientKey();
    internalClientKey = new ClientKey();
    clientBuilder = new SignInClientBuilder();
    internalClientBuilder = new UnsupportedClientBuilder();
  }

  static {
    // Static blocks run in source order, so the builders and keys read here are already set.
    new Scope("profile");
    new Scope("email");
    new ServiceApi("SignIn.API", clientBuilder, apiClientKey);
    new ServiceApi("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
  }
}
