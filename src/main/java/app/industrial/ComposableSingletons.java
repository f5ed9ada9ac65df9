/*
 * Shares one content lambda, made at class load by passing SpacerItemContent.instance to i0.f_2.c;
 * getItemContent returns whatever that static field holds.
 */
package app.industrial;

public final class ComposableSingletons {
   public static final ComposableSingletons instance = new ComposableSingletons();
   public static kotlin.jvm.functions.Function3 lambda = i0.f_2.c(-985531636, false, SpacerItemContent.instance);

   public final kotlin.jvm.functions.Function3 getItemContent() {
      return lambda;
   }
}
