/*
 * Sign-in service client that can accept a sign-in result and sign out.
 */
package app.signin;

import app.api.ServiceClient;

import app.signin.impl.SignInResult;

public interface SignInClient extends ServiceClient {
  public void deliverResult(SignInResult result);

  public void signOut();
}
