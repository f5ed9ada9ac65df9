package app.api;

/**
 * Told when a client could not connect.
 */
public interface ConnectionFailureListener {
}
