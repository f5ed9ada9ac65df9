package app.client;

import android.view.ViewTreeObserver;

import sb.ThreadsKt;

public final class PopoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PopoverMenuRow menuRow;

    PopoverLayoutListener(PopoverMenuRow menuRow) {
        this.menuRow = menuRow;
    }

    @Override
    public void onGlobalLayout() {
        // Each layout pass starts a new thread. Passes stop starting threads once the waiter finds
        // the checkbox unchecked and removes this listener.
        ThreadsKt.thread$default(false, false, null, null, 0, new PopoverLayoutWaiter(menuRow, this), 31, null);
    }
}
