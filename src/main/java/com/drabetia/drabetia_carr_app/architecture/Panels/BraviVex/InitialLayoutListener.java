/*
 * Acts once, on the next global layout of the panel's content view. It unregisters itself, then
 * toggles the panel, expanding it when it is not expanded and collapsing it otherwise.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.View;
import android.view.ViewTreeObserver;

public final class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final BraviVexPanel controller;

   InitialLayoutListener(BraviVexPanel controller) {
      this.controller = controller;
   }

   @Override
   public void onGlobalLayout() {
      View contentView = this.controller.getContentView2();
      ViewTreeObserver observer;
      if (contentView == null) {
         observer = null;
      } else {
         observer = contentView.getViewTreeObserver();
      }

      // Removing itself before toggling stops later layouts, including the one the toggle causes,
      // from toggling the panel again.
      if (observer != null) {
         observer.removeOnGlobalLayoutListener(this);
      }

      if (!BraviVexPanel.isExpanded(this.controller)) {
         BraviVexPanel.expandPanel(this.controller);
      } else {
         BraviVexPanel.collapsePanel(this.controller);
      }

   }
}
