package app.common;

/**
 * Settings shared by the clients of one connection.
 */
public final class ClientConfig {
}
