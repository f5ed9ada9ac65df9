/*
 * On every global layout of a popover row's view, starts a new non-daemon thread that runs
 * PopoverLayoutWaiter for that row.
 */
package app.client;

import android.view.ViewTreeObserver;

import kotlin.concurrent.ThreadsKt;

public final class PopoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PopoverMenuRow menuRow;

    PopoverLayoutListener(PopoverMenuRow menuRow) {
        this.menuRow = menuRow;
    }

    @Override
    public void onGlobalLayout() {
        ThreadsKt.thread(true, false, null, null, -1, new PopoverLayoutWaiter(menuRow, this));
    }
}
