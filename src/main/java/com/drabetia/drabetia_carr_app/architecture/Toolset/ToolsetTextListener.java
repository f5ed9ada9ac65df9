/*
 * Single-method callback that receives the toolset's changed text.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

public interface ToolsetTextListener {
    void onTextChanged(String text);
}
