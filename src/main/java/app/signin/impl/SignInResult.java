package app.signin.impl;

/**
 * The outcome of a sign-in, delivered to the sign-in client.
 */
public final class SignInResult {
}
