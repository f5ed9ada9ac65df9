/*
 * Callback pair a caller implements to hear when a collection load starts and when it finishes.
 */
package app.collections3;

public interface CollectionLoadListener {
    void onLoadStarted();

    void onLoadFinished();
}
