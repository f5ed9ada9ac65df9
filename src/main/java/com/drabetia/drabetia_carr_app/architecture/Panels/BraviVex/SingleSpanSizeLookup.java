/*
 * A span size lookup that gives each item exactly one span of the grid.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   SingleSpanSizeLookup() {
   }

   // Every item takes a single span
   @Override
   public int getSpanSize(int position) {
      return 1;
   }
}
