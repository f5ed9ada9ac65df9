/*
 * Applies one order line to the panel after a 5 ms pause. invoke sleeps on the calling thread and
 * then, through the current activity, posts updateOrderLine for the captured line to the UI
 * thread.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import app.order2.OrderLineItem2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class DelayedOrderLineUpdate extends Lambda implements Function0 {
   final BraviVexPanel controller;
   final OrderLineItem2 orderLineViewModel;

   private static final void applyOrderLine(BraviVexPanel panel, OrderLineItem2 orderLineViewModel) {
      Intrinsics.checkNotNullParameter(panel, "this$0");
      Intrinsics.checkNotNullParameter(orderLineViewModel, "$orderLineViewModel");
      // Only the posted lambda calls this, so the panel update always runs on the UI thread.
      panel.updateOrderLine(orderLineViewModel);
   }

   public final void runDelayedOnUi() {
      try {
         Thread.sleep(5L);
      } catch (InterruptedException e) {
         // An interrupt during the pause is rethrown unchecked, and the update is never posted.
         throw rethrow(e);
      }

      // The lambda reads the final fields when it runs, so it uses the panel and the line given to
      // the constructor.
      MainActivity.getCurrentActivity().runOnUiThread(() -> applyOrderLine(this.controller, this.orderLineViewModel));
   }

   @Override
   public Object invoke() {
      this.runDelayedOnUi();
      return Unit.INSTANCE;
   }

   DelayedOrderLineUpdate(BraviVexPanel controller, OrderLineItem2 orderLineViewModel) {
      super(0);
      this.controller = controller;
      this.orderLineViewModel = orderLineViewModel;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
