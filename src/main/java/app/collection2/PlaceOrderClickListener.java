/*
 * Handles a choice in the placed-order options popover. It first logs the order options event with
 * the tile's order id through the Kotlin default-arguments variant, then starts a reorder for the
 * tile.
 */
package app.collection2;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvents;

public final class PlaceOrderClickListener implements DialogInterface.OnClickListener {
  PlaceOrderClickListener(PlacedOrderTile controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String orderId = PlacedOrderTile.getOrderId(this.controller);
    AnalyticsEvents analytics = AnalyticsEvents.instance;
    AnalyticsEvents.trackOrderOptions$default("placed order options popover", null, null, orderId, null, null, null, null, null, null, null, 2038, null);
    PlacedOrderTile.runReorder(this.controller);
  }

  final PlacedOrderTile controller;
}
