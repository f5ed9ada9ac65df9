/*
 * Sets the header cell's temporarilyDisablePinning flag, scrolls the parent up by one pixel when
 * the cell is attached, then submits the quantity, in that order.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.view.ViewGroup;

class ScrollRunnable implements Runnable {
    final ProductDetailHeaderCell view;

    ScrollRunnable(ProductDetailHeaderCell view) {
        this.view = view;
    }

    public void run() {
        view.temporarilyDisablePinning = true;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).scrollBy(0, -1);
        view.submitQuantity();
    }
}
