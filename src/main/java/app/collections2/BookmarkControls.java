/*
 * Lets callers read the bookmark's shade state and toggle it.
 */
package app.collections2;

public interface BookmarkControls {
   ShadeState getBookmarkState();

   void toggleBookmark();
}
