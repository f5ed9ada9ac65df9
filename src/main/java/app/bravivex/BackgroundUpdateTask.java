/*
 * TimerTask that fires on the timer's thread and hands one view's background change over to the
 * current activity's UI thread, because views may only be changed there.
 */
package app.bravivex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

/**
 * Swaps a view's background after a delay. run() is posted on the view, so it executes on the UI
 * thread.
 */
public final class BackgroundUpdateTask extends TimerTask {
    final View itemDetailArea;
    final Drawable background;

    BackgroundUpdateTask(View view, Drawable drawable) {
        this.itemDetailArea = view;
        this.background = drawable;
    }

    /**
     * Runs on the UI thread. A null view throws before the background is touched, while a null
     * drawable removes the background.
     */
    private static final void applyBackground(View itemDetailArea, Drawable drawable) {
        Intrinsics.checkNotNullParameter(itemDetailArea, "$itemDetailArea");
        itemDetailArea.setBackground(drawable);
    }

    @Override
    public void run() {
        Activity _mainActivity = MainActivity.getCurrentActivity();
        View view = this.itemDetailArea;
        Drawable drawable = this.background;
        _mainActivity.runOnUiThread(() -> applyBackground(view, drawable));
    }
}
