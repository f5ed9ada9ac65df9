/*
 * Toolset entry carrying a ToolType and label, an optional alternate type and label to swap in, a
 * fixed priority, sort order and tag, and a link to its ToolButton. attachController looks the
 * button up in the controller's map; refreshPresenter then asks that button to refresh, and does
 * nothing before attachment or when the map has no entry. ToolsetView uses the swap for the Save
 * and Saved bookmark states.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ToolsetItem {

    private ToolType type;

    private String label;
    private ToolType altType;

    private String altLabel;

    private ToolButton toolButton;

    private ToolsetController controller;

    private final ToolPriority priority;

    private final int sortOrder;

    private final String tag;

    public ToolsetItem(ToolType toolType, String label, String identifier, ToolPriority toolPriority, int sortOrder, String tag) {
        Intrinsics.checkNotNullParameter(toolType, "type");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(toolPriority, "priority");
        this.type = toolType;
        this.label = label;
        this.priority = toolPriority;
        this.sortOrder = sortOrder;
        this.tag = tag;
    }

    public final String getLabel() {
        return this.label;
    }

    public final ToolPriority getPriority() {
        return this.priority;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final ToolType getType() {
        return this.type;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void attachController(ToolsetController toolsetController) {
        ToolButton button = null;
        Intrinsics.checkNotNullParameter(toolsetController, "controller");
        this.controller = toolsetController;
        if (toolsetController != null) {
            HashMap<ToolsetItem, ToolButton> toolButtons = toolsetController.getToolButtons();
            if (toolButtons != null) {
                // The map is keyed by the item itself; with no equals or hashCode override here
                // the lookup is by identity, so only the instance put into the controller's map
                // finds its button.
                button = toolButtons.get(this);
            }
        }
        this.toolButton = button;
    }

    public final void setAltType(ToolType toolType, String altLabel) {
        Intrinsics.checkNotNullParameter(toolType, "altType");
        this.altType = toolType;
        this.altLabel = altLabel;
    }

    public final void refreshPresenter() {
        ToolButton button = this.toolButton;
        if (button != null && button != null) {
            button.refresh();
        }
    }

    /**
     * Swaps current and alternate type and label, so a second call restores the first state:
     * Save/bookmark_unshaded with alternate Saved/bookmark_shaded becomes Saved/bookmark_shaded
     * with alternate Save/bookmark_unshaded. Without setAltType first, altType is null and nothing
     * changes.
     */
    public final void toggleAltType() {
        ToolType toolType = this.altType;
        String str = this.altLabel;
        if (toolType != null) {
            this.altType = this.type;
            this.type = toolType;
            this.altLabel = this.label;
            this.label = str;
        }
    }
}
