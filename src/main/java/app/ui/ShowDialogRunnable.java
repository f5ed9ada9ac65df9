/*
 * Creates and shows the CAD-format dialog on the UI thread, then recolors its title divider. The
 * divider is looked up by the platform id name titleDivider only after show, once the dialog has
 * built its views; when no such view exists, divider is null and the dialog keeps its default
 * look.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class ShowDialogRunnable implements Runnable {
    final AlertDialog.Builder builder;

    ShowDialogRunnable(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        AlertDialog dialog = builder.create();
        dialog.show();
        // adjust divider color
        int dividerId = MainActivity.getAppResources().getIdentifier("titleDivider", "id", "android");
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(ContextCompat.getColor(MainActivity.getAppContext(), R.color.color_yellow));
        }
    }
}
