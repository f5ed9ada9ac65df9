/*
 * Handles a pick from the copy popup: it marks the shared flag, then puts the part number, the
 * description or a web link onto the system clipboard and logs the matching analytics event.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.analytics.AnalyticsEvents;
import app.ui.AppUtils;

class CopyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

  final String partNumber, description;
  /**
   * The same one-element array is handed to the dismiss listener, so a write here is visible
   * there.
   */
  final Boolean[] clickedFlag;

  CopyMenuItemClickListener(ProductCopyLongClickListener listener,
      Boolean[] clickedFlag, String partNumber, String description) {
    this.clickedFlag = clickedFlag;
    this.partNumber = partNumber;
    this.description = description;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Set first, whatever the item, so the dismiss listener skips its background event.
    clickedFlag[0] = true;
    ClipboardManager clipboard = (ClipboardManager)
        MainActivity.getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
    int id = item.getItemId();
    if (id == R.id.copyPartNum) {
      ClipData clip = ClipData.newPlainText("Part Number", partNumber);
      clipboard.setPrimaryClip(clip);
      AnalyticsEvents.copyPartNumber("copy menu popover", partNumber);
    } else if (id == R.id.copyDescription) {
      ClipData clip = ClipData.newPlainText("Description", description);
      clipboard.setPrimaryClip(clip);
      AnalyticsEvents.copyDescription("copy menu popover", partNumber, description);
    } else if (id == R.id.copyWebLink) {
      // The link is the base URL, a '#', then the part number, e.g. base B and part 123 give
      // B/#123.
      String url = String.format("%s/#%s",
          AppUtils.getBaseUrl(), partNumber);
      ClipData clip = ClipData.newPlainText("Web Clip", url);
      clipboard.setPrimaryClip(clip);
      AnalyticsEvents.copyLink("copy menu popover", partNumber, url);
    }
    // Returns true even for an unmatched id, in which case nothing is copied.
    return true;
  }
}
