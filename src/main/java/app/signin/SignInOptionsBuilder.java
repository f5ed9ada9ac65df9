package app.signin;

/**
 * Builder of SignInOptions; SignInOptions makes one while setting up DEFAULT.
 */
final class SignInOptionsBuilder {
}
