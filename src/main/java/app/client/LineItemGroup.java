package app.client;

/**
 * Told when a GenericNotification is dismissed.
 */
public interface LineItemGroup {
    void onDismissed();
}
