package app.authentication;

/**
 * The visitor states a login reply names; each constant's name is the server's spelling.
 */
public enum UserState {
    GUEST,
    IDENTIFIED,
    UNAUTHENTICATED,
    AUTHENTICATED,
    UNKNOWN
}
