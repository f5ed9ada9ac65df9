/*
 * Dialog listener that, whichever button is pressed, opens the system Settings screen from the
 * current MainActivity for a result with request code 0.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.DialogInterface;
import android.content.Intent;

class SettingsDialogListener implements DialogInterface.OnClickListener {
    SettingsDialogListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.getInstance().startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }
}
