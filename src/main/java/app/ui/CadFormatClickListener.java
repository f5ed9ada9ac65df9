/*
 * Handles a tap on a CAD format in the dialog by mapping the tapped index back to its format name,
 * starting that format's download and logging it with the lower-cased category.
 */
package app.ui;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class CadFormatClickListener implements DialogInterface.OnClickListener {
    final ArrayList items;
    final LinkedHashMap urlsByFormat;
    final String category;

    CadFormatClickListener(ArrayList items, LinkedHashMap urlsByFormat, String category) {
        this.items = items;
        this.urlsByFormat = urlsByFormat;
        this.category = category;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String format = items.get(which).toString();
        // Only the 2-D PDF format is opened automatically after download.
        AppUtils.downloadCadFile((String) urlsByFormat.get(format), format.equals("2-D PDF"));
        AnalyticsEvents.saveCad(category.toLowerCase(), format, "CAD files popover");
    }
}
