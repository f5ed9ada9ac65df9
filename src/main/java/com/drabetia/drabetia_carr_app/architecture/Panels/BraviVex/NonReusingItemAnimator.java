package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import androidx.recyclerview.widget.q_2;
import androidx.recyclerview.widget.v2_2;

import kotlin.jvm.internal.Intrinsics;

public final class NonReusingItemAnimator extends q_2 {
   NonReusingItemAnimator() {
   }

   /**
    * Returns false for every holder, whatever its state.
    */
   @Override
   public boolean A(v2_2 holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      return false;
   }
}
