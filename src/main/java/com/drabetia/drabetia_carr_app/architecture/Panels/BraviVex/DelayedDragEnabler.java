/*
 * Turns dragging back on for a LineDragCallback one second after invoke is called. It blocks the
 * calling thread for that second and then sets the flag on that same thread, without posting to
 * the UI thread.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class DelayedDragEnabler extends Lambda implements Function0 {
   final LineDragCallback dragController;

   public final void enableDragAfterDelay() {
      try {
         Thread.sleep(1000L);
         LineDragCallback.setEnabled(this.dragController, true);
      } catch (InterruptedException e) {
         // An interrupt during the wait is rethrown unchecked, and dragging stays disabled.
         throw rethrow(e);
      }
   }

   @Override
   public Object invoke() {
      this.enableDragAfterDelay();
      return Unit.INSTANCE;
   }

   DelayedDragEnabler(LineDragCallback dragController) {
      super(0);
      this.dragController = dragController;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
