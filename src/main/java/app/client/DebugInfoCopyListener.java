/*
 * Copies the More page debug panel's text on a long press. It asks MorePageView.buildDebugInfo for
 * the pressed view's text and, when that text is non-empty, puts it on the system clipboard as
 * plain text labelled "Debug Info". A toast reports success or failure.
 */
package app.client;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class DebugInfoCopyListener implements View.OnLongClickListener {
    final MorePageView page;

    DebugInfoCopyListener(MorePageView page) {
        this.page = page;
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager systemService = (ClipboardManager) MainActivity.getAppContext().getSystemService("clipboard");
        String debugInfo = page.buildDebugInfo(view);
        if (debugInfo == null || debugInfo.isEmpty()) {
            Toast.makeText(MainActivity.getActivity(), "Debug info could not be copied to clipboard", Toast.LENGTH_LONG).show();
            // Both paths return false, so the long click is reported as not consumed.
            return false;
        }

        systemService.setPrimaryClip(ClipData.newPlainText("Debug Info", debugInfo));
        Toast.makeText(MainActivity.getActivity(), "Debug info has been copied to clipboard", Toast.LENGTH_LONG).show();
        return false;
    }
}
