/*
 * Paired with DrawVisibilityListener, which adds it to the card list's observer once the spacer
 * has been hidden. On the next layout it removes itself and then that draw listener, ending the
 * spacer updates.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// Unregisters itself and the draw listener after the next layout pass
public final class OverlayLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
   final BraviVexPanel controller;
   final DrawVisibilityListener drawListener;

   OverlayLayoutRemover(BraviVexPanel controller, DrawVisibilityListener drawListener) {
      this.controller = controller;
      this.drawListener = drawListener;
   }

   @Override
   public void onGlobalLayout() {
      ViewGroup recyclerView = BraviVexPanel.getCardRecyclerView(this.controller);
      ViewTreeObserver observer;
      if (recyclerView == null) {
         observer = null;
      } else {
         observer = recyclerView.getViewTreeObserver();
      }

      if (observer != null) {
         observer.removeOnGlobalLayoutListener(this);
      }

      // The card list is looked up again for the second removal. If it is null, the draw listener
      // stays registered and keeps firing.
      recyclerView = BraviVexPanel.getCardRecyclerView(this.controller);
      observer = null;
      if (recyclerView != null) {
         observer = recyclerView.getViewTreeObserver();
      }

      if (observer != null) {
         observer.removeOnDrawListener(this.drawListener);
      }

   }
}
