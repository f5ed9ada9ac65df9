/*
 * A TimerTask that removes the delete-order overlay when it fires. The timer thread posts to the
 * UI thread, which finds the overlay by its tag in the panel's content view and passes it to
 * removeDeleteOverlay.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.TimerTask;

public final class DeleteOverlayTimerTask extends TimerTask {
   final BraviVexPanel controller;

   DeleteOverlayTimerTask(BraviVexPanel controller) {
      this.controller = controller;
   }

   private static final void hideDeleteOverlay(BraviVexPanel panel) {
      Intrinsics.checkNotNullParameter(panel, "this$0");
      View contentView = panel.getContentView2();
      View overlay;
      if (contentView == null) {
         overlay = null;
      } else {
         overlay = contentView.findViewWithTag("deleteOrderOverlay");
      }

      // If the content view is null or no view carries the tag, for instance because the overlay
      // was already removed, nothing happens.
      if (overlay != null) {
         panel.removeDeleteOverlay(overlay);
      }
   }

   @Override
   public void run() {
      MainActivity.getCurrentActivity().runOnUiThread(() -> hideDeleteOverlay(this.controller));
   }
}
