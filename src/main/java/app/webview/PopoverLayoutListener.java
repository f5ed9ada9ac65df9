/*
 * Runs on every global layout pass of PopoverController's container and works only through the
 * controller's static fields. After it handles one width change it removes itself, so it reacts to
 * later changes only if attachLayoutListener runs again.
 */
package app.webview;

import android.view.ViewTreeObserver;

/** Re-adds the popover once the container's width has changed. */
class PopoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  @Override
  public void onGlobalLayout() {
    if (PopoverController.container.getWidth() != PopoverController.containerWidth) {
      PopoverController.dismissPopover();
      PopoverController.showPopover(PopoverController.popoverView);
      PopoverController.containerWidth = PopoverController.container.getWidth();
      PopoverController.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      PopoverController.container.setTranslationZ(9000.0F);
    }
  }
}
