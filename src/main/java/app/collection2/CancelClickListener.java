/*
 * Handles the cancel button of the select-shipment popover by dismissing the dialog and then
 * logging the dismissal with its button and popover names.
 */
package app.collection2;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvents;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  CancelClickListener() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
    AnalyticsEvents analytics = AnalyticsEvents.instance;
    AnalyticsEvents.dismissPopover("cancel button", "select shipment popover");
  }
}
