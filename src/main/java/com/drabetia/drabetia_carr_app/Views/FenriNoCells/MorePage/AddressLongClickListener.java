/*
 * Copies a contact cell's branch address to the system clipboard on long press and shows a toast
 * saying whether the copy happened.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells.MorePage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class AddressLongClickListener implements View.OnLongClickListener {
    final MorePageContactUsCell cell;
    AddressLongClickListener(MorePageContactUsCell cell) {
        this.cell = cell;
    }
    @Override
    public boolean onLongClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) MainActivity.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // A branch with no address lines joins to an empty string, which takes the failure branch
        // and leaves the clipboard unchanged.
        String addressString = MorePageContactUsCell.joinAddressLines(this.cell.data.streetAddressLines);
        if(addressString == null || addressString.isEmpty()) {
            Toast.makeText(MainActivity.getCurrentActivity(), "Street address could not be copied to clipboard", Toast.LENGTH_LONG).show();
        } else {
            ClipData clipData = ClipData.newPlainText("Street Address", addressString);
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(MainActivity.getCurrentActivity(), "Street address has been copied to clipboard", Toast.LENGTH_LONG).show();
        }
        // Returning true marks the long press as consumed, so Android does not also deliver the
        // click that would open directions.
        return true;
    }
}
