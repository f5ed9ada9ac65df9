/*
 * Logs a background dismissal of the copy popup only when the one-element flag it shares with the
 * click listener shows no item was picked.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.widget.PopupMenu;

import app.analytics.AnalyticsEvents;

class CopyMenuDismissListener implements PopupMenu.OnDismissListener {

  final Boolean[] clickedFlag;

  CopyMenuDismissListener(ProductCopyLongClickListener listener, Boolean[] clickedFlag) {
    this.clickedFlag = clickedFlag;
  }

  @Override
  public void onDismiss(PopupMenu menu) {
    if (!clickedFlag[0]) {
      clickedFlag[0] = false;

      AnalyticsEvents.dismissPopover("background", "copy menu popover");
    }
  }
}
