/*
 * One-shot global-layout listener: on a layout pass it unregisters itself from the view tree of
 * the presenter's headerEditView, and does nothing else.
 */
package app.orderdetail;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
   final PurchaseOrderEditView presenter;

   GlobalLayoutRemover(PurchaseOrderEditView presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void onGlobalLayout() {
      FrameLayout editView = presenter.headerEditView;
      // If headerEditView is still null at that point, the listener stays registered and runs
      // again on the next pass.
      if (editView != null) {
         ViewTreeObserver observer = editView.getViewTreeObserver();
         if (observer != null) {
            observer.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
         }
      }
   }
}
