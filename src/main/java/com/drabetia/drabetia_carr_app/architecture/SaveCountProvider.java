package com.drabetia.drabetia_carr_app.architecture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives DownloadManager's download-complete broadcast and hands it to the activity.
 */
class SaveCountProvider extends BroadcastReceiver {
    final MainActivity activity;
    SaveCountProvider(MainActivity activity) { this.activity = activity; }
    @Override
    public void onReceive(Context context, Intent intent) { activity.onDownloadComplete(intent); }
}
