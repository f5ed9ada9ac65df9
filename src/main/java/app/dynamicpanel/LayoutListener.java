package app.dynamicpanel;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DualPanelController controller;

    LayoutListener(DualPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        // Binds the sheet once the first layout pass is done, then unregisters so it runs only
        // once.
        DualPanelController.runBindSheet(controller);
        ViewTreeObserver observer = DualPanelController.getDualView(controller).getViewTreeObserver();
        // The observer is null-checked before this listener is removed.
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this);
        }
    }
}
