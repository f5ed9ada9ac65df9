/*
 * Dismisses the overlay view on a tap or an upward swipe. Down records the start Y. Move tracks
 * how far the finger has risen and removes the overlay once past the threshold. Up with less than
 * 5 dp of movement also removes it. Every event is consumed, including a null one.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.MotionEvent;
import android.view.View;

import app.ui.AppUtils;

public final class SwipeToDismissListener implements View.OnTouchListener {
   final BraviVexPanel controller;
   final View view;
   /**
    * Positive when the finger is above startY. It is reset to 0 on each down, so a tap with no
    * move events counts as a tap.
    */
   private float deltaY;
   private float startY;

   SwipeToDismissListener(BraviVexPanel controller, View view) {
      this.controller = controller;
      this.view = view;
   }

   @Override
   public boolean onTouch(View touchedView, MotionEvent event) {
      Integer action;
      if (event == null) {
         action = null;
      } else {
         action = event.getAction();
      }

      // A release with hardly any vertical movement counts as a tap
      boolean isTap;
      // Action 1 is ACTION_UP. deltaY holds the value from the last move, so a finger that rose 3
      // dp before lifting counts as a tap, while one that moved 8 dp down does not.
      if (action != null && action == 1 && Math.abs(this.deltaY) < AppUtils.dpToPx(5.0F)) {
         isTap = true;
      } else {
         isTap = false;
      }

      if (isTap) {
         this.controller.removeDeleteOverlay(this.view);
      } else {
         if (event == null) {
            action = null;
         } else {
            action = event.getAction();
         }

         // Action 2 is ACTION_MOVE. With startY 400 and a current Y of 300, deltaY is 100 px,
         // which is compared with the panel's threshold after dpToPx conversion.
         if (action != null && action == 2) {
            this.deltaY = this.startY - event.getY();
            if (this.deltaY > AppUtils.dpToPx(BraviVexPanel.getDismissThresholdPx(this.controller))) {
               this.controller.removeDeleteOverlay(this.view);
            }
         } else {
            if (event == null) {
               action = null;
            } else {
               action = event.getAction();
            }

            // Action 0 is ACTION_DOWN. Asking the parent not to intercept keeps a scrolling
            // container from taking over the swipe.
            if (action != null && action == 0) {
               this.view.getParent().requestDisallowInterceptTouchEvent(true);
               this.startY = event.getY();
               this.deltaY = 0.0F;
            }
         }
      }

      // Returning true for every event keeps the rest of the gesture coming to this listener.
      return true;
   }
}
