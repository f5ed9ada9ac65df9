/*
 * Applies a text change to a ToolsetController as a no-argument Kotlin function. It refreshes the
 * controller's search button, then sets the same text in its search bar, and skips either step
 * when that view is null.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ToolsetTextAction extends Lambda<Unit> implements Function0<Unit> {
    final String text;
    final ToolsetController toolsetViewController;

    public final void runAction() {
        ToolButton searchButton = ToolsetController.getSearchButton(this.toolsetViewController);
        if (searchButton != null) {
            searchButton.refresh();
        }

        SearchToolset searchBar = ToolsetController.getSearchBar(this.toolsetViewController);
        if (searchBar != null) {
            searchBar.setSearchText(this.text);
        }

    }

    @Override
    public Unit invoke() {
        // Returns Unit, so Kotlin callers see a function with no result.
        this.runAction();
        return Unit.INSTANCE;
    }

    ToolsetTextAction(ToolsetController toolsetViewController, String text) {
        // Arity 0 matches Function0.
        super(0);
        this.toolsetViewController = toolsetViewController;
        this.text = text;
    }
}
