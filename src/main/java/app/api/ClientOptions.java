package app.api;

/**
 * Options an API's client is built with.
 */
public interface ClientOptions {
}
