/*
 * Callbacks for a change in the toolset's text and for selection of a ToolsetItem.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

public interface ToolsetListener {
    void onTextChanged(String text);

    void onToolSelected(ToolsetItem tool);
}
