/*
 * On a long press of a product cell, reads its part number and page id from the adapter, opens the
 * copy popup anchored at the part number view, wires the click and dismiss listeners to one shared
 * flag, then logs the long press and popup launch.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.analytics.AnalyticsEvents;

class ProductCopyLongClickListener implements View.OnLongClickListener {

  final FenriNoAdapter panel;

  ProductCopyLongClickListener(FenriNoAdapter panel) {
    this.panel = panel;
  }

  @Override
  public boolean onLongClick(View view) {
    String partNumber = panel.getPartNumber(view);
    // The text offered as the description is the view's page id.
    String description = panel.getPageId(view);
    PopupMenu popupMenu = new PopupMenu(
        MainActivity.getActivityContext(), panel.getPartNumberView(view));
    MenuInflater inflater = popupMenu.getMenuInflater();
    inflater.inflate(R.menu.part_number_copy_menu, popupMenu.getMenu());
    // set to true once the user picks a menu item
    Boolean[] clickedFlag = new Boolean[]{false};
    popupMenu.setOnMenuItemClickListener(
        new CopyMenuItemClickListener(this, clickedFlag, partNumber, description));
    popupMenu.setOnDismissListener(
        new CopyMenuDismissListener(this, clickedFlag));
    popupMenu.show();

    AnalyticsEvents.longPress("product detail");
    AnalyticsEvents.launchPopover("product detail", "copy menu popover", "long press");
    // Returning false leaves the long click unconsumed by this listener.
    return false;
  }
}
