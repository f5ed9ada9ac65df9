/*
 * isVisible reads RibbonController2.isExpanded, and setVisible passes its value to
 * RibbonController2.setSuppressTap; the helper holds no state, and the marker constructor only
 * forwards to the private one.
 */
package app.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VisibilityHelper {
    public final boolean isVisible() {
        return RibbonController2.isExpanded();
    }

    public final void setVisible(boolean value) {
        RibbonController2.setSuppressTap(value);
    }

    private VisibilityHelper() {
    }

    public /* synthetic */ VisibilityHelper(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
