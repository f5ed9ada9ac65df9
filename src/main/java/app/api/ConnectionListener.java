package app.api;

/**
 * Told when a client has connected or lost its connection.
 */
public interface ConnectionListener {
}
