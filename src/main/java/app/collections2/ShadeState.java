package app.collections2;

/**
 * Bookmark display state returned by getBookmarkState.
 */
public enum ShadeState {
   Shaded,
   Unshaded
}
