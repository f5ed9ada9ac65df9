/*
 * A Kotlin no-argument function object that, when invoked, sets every view returned by
 * SectionHeaderView.getClickableViews for the captured header to clickable and returns Unit.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Re-enables clicks on the header's clickable views
final class ClickEnabler extends Lambda<Unit> implements Function0<Unit> {
    final SectionHeaderView headerView;

    ClickEnabler(SectionHeaderView sectionHeaderView) {
        // The 0 passed to the Lambda base is the function's arity, matching Function0.
        super(0);
        this.headerView = sectionHeaderView;
    }

    public final void enableClicks() {
        for (View view : SectionHeaderView.getClickableViews(this.headerView)) {
            view.setClickable(true);
        }
    }

    @Override
    public Unit invoke() {
        enableClicks();
        return Unit.INSTANCE;
    }
}
