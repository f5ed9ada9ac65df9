/*
 * Handles a pick in the select-shipment popover. The chosen item index selects a URL label and a
 * tracking number from two parallel lists. The listener then opens tracking for the label and logs
 * the link opening with the tracking number, the label and the order id.
 */
package app.collection2;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvents;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class OrderLinkDialogClickListener implements DialogInterface.OnClickListener {
  OrderLinkDialogClickListener(ArrayList urlLabels, ArrayList trackingNumbers, PlacedOrderTile controller) {
    this.urlLabels = urlLabels;
    this.trackingNumbers = trackingNumbers;
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    // which indexes both lists, so each must hold one entry per dialog item in the same order; a
    // shorter list throws IndexOutOfBoundsException.
    Object label = this.urlLabels.get(which);
    Intrinsics.checkNotNullExpressionValue(label, "urlLabels[which]");
    String linkLabel = (String)label;
    Object number = this.trackingNumbers.get(which);
    Intrinsics.checkNotNullExpressionValue(number, "trackingNumbers[which]");
    String trackingNumber = (String)number;
    PlacedOrderTile.openTracking(this.controller, linkLabel);
    AnalyticsEvents analytics = AnalyticsEvents.instance;
    String orderId = PlacedOrderTile.getOrderModel(this.controller).getOrderId();
    AnalyticsEvents.openTrackingNumberLink(trackingNumber, linkLabel, "select shipment popover", orderId, null, null);
  }

  final ArrayList urlLabels;
  final ArrayList trackingNumbers;
  final PlacedOrderTile controller;
}
