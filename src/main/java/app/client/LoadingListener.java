/*
 * Receives a flag that turns a loading state on or off.
 */
package app.client;

public interface LoadingListener {
    void setLoading(boolean loading);
}
