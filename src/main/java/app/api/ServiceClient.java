package app.api;

/**
 * A client of one service, as built by a ClientBuilder.
 */
public interface ServiceClient {
}
