/*
 * Click handler for an order line's undo action. It marks the notification persistent, hides the
 * item's row, subtracts the line's quantity from the shared Tally count and refreshes the product
 * count. It then clears the order loading state and logs the undo with its label and item id.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.view.View;

import app.analytics.AnalyticsEvents;
import app.client.GenericNotification;
import app.client.Tally;

class OrderLineClickListener implements View.OnClickListener {
    final MainActivity activity;
    final GenericNotification item;
    final String itemId;
    final String itemName;
    final String itemType;
    final Integer quantity;
    final String label;

    OrderLineClickListener(MainActivity activity, GenericNotification item, String itemId, String itemName, String itemType, Integer quantity, String label) {
        this.activity = activity;
        this.item = item;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemType = itemType;
        this.quantity = quantity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        this.item.persistent = Boolean.TRUE;
        view.clearAnimation();
        this.activity.hideItemRow(this.itemId, this.itemName, this.itemType);
        // The quantity is unboxed here, so it must not be null. Example: a count of 12 with a
        // quantity of 3 leaves 9.
        Tally.count -= this.quantity.intValue();
        this.activity.refreshProductCount();
        this.activity.setOrderLoading(false, false);
        AnalyticsEvents.undoCombineSavedOrder(this.label, this.itemId);
    }
}
