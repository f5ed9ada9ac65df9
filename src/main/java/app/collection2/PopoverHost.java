/*
 * Host contract: supplies a toolset, accepts an order count, and receives drag-state changes.
 */
package app.collection2;

import com.drabetia.drabetia_carr_app.architecture.Toolset.ToolsetController;

public interface PopoverHost {
    void setOrderCount(int orderCount);

    ToolsetController getToolset();

    void onDragStateChanged(Boolean dragging);
}
