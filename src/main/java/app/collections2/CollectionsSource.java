package app.collections2;

/**
 * Where the user asked to go to the Lists page from.
 */
public enum CollectionsSource {
    dropdownNotification
}
