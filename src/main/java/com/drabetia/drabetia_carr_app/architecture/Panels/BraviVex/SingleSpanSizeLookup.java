package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import androidx.recyclerview.widget.d0_2;

/**
 * The result ignores position, so moving items never changes span sizes.
 */
public final class SingleSpanSizeLookup extends d0_2 {
   SingleSpanSizeLookup() {
   }

   // Every item takes a single span
   @Override
   public int f(int position) {
      return 1;
   }
}
