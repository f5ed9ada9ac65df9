package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g2_2;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerTouchListener implements g2_2 {
   final BraviVexPanel controller;

   RecyclerTouchListener(BraviVexPanel controller) {
      this.controller = controller;
   }

   @Override
   public boolean a(RecyclerView recyclerView, MotionEvent event) {
      Intrinsics.checkNotNullParameter(recyclerView, "rv");
      Intrinsics.checkNotNullParameter(event, "e");
      BraviVexPanel.handleRecyclerTouch(this.controller, event);
      return false;
   }

   @Override
   public void c(RecyclerView recyclerView, MotionEvent event) {
      Intrinsics.checkNotNullParameter(recyclerView, "rv");
      Intrinsics.checkNotNullParameter(event, "e");
   }

   @Override
   public void e(boolean disallowIntercept) {
   }
}
