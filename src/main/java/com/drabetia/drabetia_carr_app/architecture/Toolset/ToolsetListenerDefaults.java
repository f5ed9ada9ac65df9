/*
 * Default onTextChanged for a ToolsetListener: it throws NullPointerException for a null listener
 * or text and otherwise does nothing.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import kotlin.jvm.internal.Intrinsics;

public final class ToolsetListenerDefaults {
    public static void onTextChanged(ToolsetListener toolsetListener, String newText) {
        Intrinsics.checkNotNullParameter(toolsetListener, "this");
        Intrinsics.checkNotNullParameter(newText, "newText");
    }
}
