/*
 * Does nothing on click and keeps no reference to the activity it is given.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    NoOpDialogClickListener(MainActivity activity) {}
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
