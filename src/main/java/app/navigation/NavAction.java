package app.navigation;

/**
 * Navigation commands: home, search, order, more, back, and previous or next steps through
 * attributes and orders.
 */
public enum NavAction {
  HOME,
  SEARCH,
  ORDER,
  MORE,
  BACK,
  PREV_ATTR,
  NEXT_ATTR,
  PREV_ORDER,
  NEXT_ORDER
}
