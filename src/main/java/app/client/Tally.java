/*
 * Holds a process-wide static counter that starts at 0. add raises it by any amount, negative
 * included, and increment raises it by one. A single instance is created at class load.
 */
package app.client;

import app.order2.OrderData;

public final class Tally {
   public static int count;
   public static final Tally instance;

   private Tally() {
   }

   public static final void add(int amount) {
      // Plain int addition wraps past Integer.MAX_VALUE to a negative count.
      count = count + amount;
   }

   public static final void increment() {
      ++count;
   }

   public final void setLabel(String label) {
   }

   public final void onStateChanged(OrderData order) {
   }

   static {
      Tally tally = new Tally();
      instance = tally;
   }
}
