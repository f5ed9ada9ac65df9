/*
 * Shows or hides the BraviVex panel through an instance method that calls the panel's static
 * applyVisibility.
 */
package app.bravivex;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

public final class BraviVexVisibilityBridge {
    private BraviVexVisibilityBridge() {
    }

    /**
     * Forwards directly to the static BraviVexPanel.applyVisibility.
     */
    public final void setPanelVisible(boolean panelVisible) {
        BraviVexPanel.applyVisibility(panelVisible);
    }

    /**
     * Public way to build an instance; the marker argument is ignored.
     */
    public BraviVexVisibilityBridge(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
