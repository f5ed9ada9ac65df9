/*
 * Shows a self-refreshing memory readout. Each run reads the available system memory and the
 * native heap size and writes both in megabytes to the current activity's MemTracker TextView,
 * which it makes visible. It then reposts activity.memoryTracker to run again after one second.
 */
package com.drabetia.drabetia_carr_app.architecture;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;

class MemoryTrackerRunnable implements Runnable {
    final MainActivity activity;
    MemoryTrackerRunnable(MainActivity activity) { this.activity = activity; }
    /**
     * Dividing by 1048576 (1024 × 1024) turns bytes into whole megabytes by truncation, so
     * 3,670,016 bytes shows as 3. new Handler() binds to the calling thread's Looper, so each run
     * must happen on a Looper thread.
     */
    @Override
    public void run() { ActivityManager actManager = (ActivityManager) MainActivity.getAppContext().getSystemService(Context.ACTIVITY_SERVICE); ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); actManager.getMemoryInfo(memoryInfo); long availMemory = memoryInfo.availMem / 1048576L; String outputString = "Available Memory (mb): " + availMemory + "\n"; long nativeHeadSize = Debug.getNativeHeapSize() / 1048576L; outputString += "Heap size (mb): " + nativeHeadSize + "\n"; TextView memoryTracker = (TextView) MainActivity.getCurrentActivity().findViewById(R.id.MemTracker); memoryTracker.setText(outputString); memoryTracker.setVisibility(View.VISIBLE); new Handler().postDelayed(activity.memoryTracker, 1000L); }
}
