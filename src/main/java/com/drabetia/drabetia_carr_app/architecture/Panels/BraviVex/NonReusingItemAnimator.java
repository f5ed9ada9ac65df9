/*
 * A default item animator that never reuses the existing view holder when an item changes, so each
 * change animates between separate old and new holders.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class NonReusingItemAnimator extends DefaultItemAnimator {
   NonReusingItemAnimator() {
   }

   @Override
   public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      return false;
   }
}
