/*
 * Holds a single accessor, getCurrentIndex, which returns RibbonController.getButtonHeight(); the
 * marker constructor only forwards to the private one.
 */
package app.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NavHelper {
    public final int getCurrentIndex() {
        return RibbonController.getButtonHeight();
    }

    private NavHelper() {
    }

    public /* synthetic */ NavHelper(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
