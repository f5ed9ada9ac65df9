/*
 * Waits for scrolling to bring the row's tax checkbox into view, then sets the box from the line's
 * unit value and stops listening.
 */
package app.bravivex;

import android.view.ViewTreeObserver;

import app.order2.OrderLineItem2;

import app.ui.AppUtils;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    ScrollChangeListener(OrderLineViewHolder orderLineViewHolder, OrderLineItem2 orderLineItem2) {
        this.fragment = orderLineViewHolder;
        this.valueSource = orderLineItem2;
    }

    @Override
    public void onScrollChanged() {
        if (AppUtils.isViewVisible(fragment.getTaxCheckbox())) {
            // Removed before the box is set, so each registration acts at most once.
            fragment.getTaxCheckbox().getViewTreeObserver().removeOnScrollChangedListener(this);
            // parseBoolean is true only for "true" in any letter case; null or any other text
            // unchecks the box.
            fragment.getTaxCheckbox().setChecked(Boolean.parseBoolean(valueSource.getUnit()));
        }
    }
    final OrderLineViewHolder fragment;

    final OrderLineItem2 valueSource;
}
