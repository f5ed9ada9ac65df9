/*
 * A FrameLayout that adds no behavior of its own and can be inflated from XML. The two-argument
 * constructor passes through the mask constructor to the three-argument one with default style 0.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShippingChargesView extends FrameLayout {
   // Substitutes defaults for the arguments whose bit is set in the mask
   public ShippingChargesView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
      // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0. The two-argument
      // constructor passes mask 4, so it keeps its attrs and uses style 0.
      this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
   }

   public ShippingChargesView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public ShippingChargesView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
   }
}
