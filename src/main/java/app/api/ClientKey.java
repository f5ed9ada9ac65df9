package app.api;

/**
 * Identifies one API's client; two APIs never share a key.
 */
public final class ClientKey {
}
