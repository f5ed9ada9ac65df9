/*
 * Kotlin no-argument function that, when invoked, refreshes the search ToolButton of the
 * ToolsetController it was built with, does nothing if there is no such button, and returns Unit.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ControllerDismissAction extends Lambda<Unit> implements Function0<Unit> {
    final ToolsetController controller;

    ControllerDismissAction(ToolsetController toolsetController) {
        super(0);
        this.controller = toolsetController;
    }

    @Override
    public Unit invoke() {
        dismissController();
        return Unit.INSTANCE;
    }

    public final void dismissController() {
        ToolButton searchButton = ToolsetController.getSearchButton(this.controller);
        if (searchButton != null) {
            searchButton.refresh();
        }
    }
}
