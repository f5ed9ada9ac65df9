/*
 * A grid layout manager with one span that turns down every request to scroll a child rectangle
 * into view. A child that asks to be shown, for example on gaining focus, therefore never makes
 * the list scroll by itself.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BraviVexLayoutManager extends GridLayoutManager {
   BraviVexLayoutManager(Context context) {
      // A span count of 1 gives a single column, so the grid lays items out like a vertical list.
      super(context, 1);
   }

   // Never scrolls to bring a child rectangle into view
   @Override
   public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(child, "child");
      Intrinsics.checkNotNullParameter(rect, "rect");
      return false;
   }

   /**
    * The overload with focusedChildVisible also returns false, so neither entry point scrolls the
    * list.
    */
   @Override
   public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(child, "child");
      Intrinsics.checkNotNullParameter(rect, "rect");
      return false;
   }
}
