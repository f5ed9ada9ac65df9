/*
 * Forwards a refresh-pending flag to a static setter on SavedOrderPage; the helper itself holds no
 * state.
 */
package app.order.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StateHelper {
  private StateHelper() {
  }

  public final void applyState(boolean refreshPending) {
    SavedOrderPage.setRefreshPending(refreshPending);
  }

  public StateHelper(DefaultConstructorMarker marker) {
    this();
  }
}
