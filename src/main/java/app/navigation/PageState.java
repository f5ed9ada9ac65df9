package app.navigation;

/**
 * Which kind of page is showing: content, an order detail, or nothing.
 */
public enum PageState {
  CONTENT,
  ORDERDETAIL,
  EMPTY
}
