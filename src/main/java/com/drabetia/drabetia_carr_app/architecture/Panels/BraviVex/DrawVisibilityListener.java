/*
 * Shows the spacer on each draw of the card list. If the spacer was not visible at that draw, it
 * also adds an OverlayLayoutRemover to the card list, which later removes this listener.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class DrawVisibilityListener implements ViewTreeObserver.OnDrawListener {
   final BraviVexPanel controller;

   DrawVisibilityListener(BraviVexPanel controller) {
      this.controller = controller;
   }

   @Override
   public void onDraw() {
      // When the spacer was hidden, remove this listener after the next layout
      if (BraviVexPanel.getSpacerView(this.controller).getVisibility() != 0) {
         ViewGroup recyclerView = BraviVexPanel.getCardRecyclerView(this.controller);
         ViewTreeObserver observer;
         if (recyclerView == null) {
            observer = null;
         } else {
            observer = recyclerView.getViewTreeObserver();
         }

         if (observer != null) {
            observer.addOnGlobalLayoutListener(new OverlayLayoutRemover(this.controller, this));
         }
      }

      // This runs on every draw, so the spacer is forced visible for as long as the listener stays
      // registered.
      BraviVexPanel.getSpacerView(this.controller).setVisibility(View.VISIBLE);
   }
}
