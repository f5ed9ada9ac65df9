/*
 * Passes every touch event that reaches the card list to the panel's handleRecyclerTouch without
 * ever intercepting it. The list and its children still receive and handle each gesture as usual.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
   final BraviVexPanel controller;

   RecyclerTouchListener(BraviVexPanel controller) {
      this.controller = controller;
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      Intrinsics.checkNotNullParameter(recyclerView, "rv");
      Intrinsics.checkNotNullParameter(event, "e");
      BraviVexPanel.handleRecyclerTouch(this.controller, event);
      // Because this returns false, RecyclerView never routes a gesture to onTouchEvent, which is
      // why that method is empty.
      return false;
   }

   @Override
   public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      Intrinsics.checkNotNullParameter(recyclerView, "rv");
      Intrinsics.checkNotNullParameter(event, "e");
   }

   /**
    * Nothing here depends on interception, so a child's request is ignored.
    */
   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }
}
