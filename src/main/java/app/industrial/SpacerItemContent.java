/*
 * Single shared content lambda that calls VerticalSpacerKt.VerticalSpacer with 100.0 unless the
 * skip test holds. ComposableSingletons wraps it once for reuse in lists.
 */
package app.industrial;

import app.components.VerticalSpacerKt;

final class SpacerItemContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
   public static final SpacerItemContent instance = new SpacerItemContent();

   SpacerItemContent() {
      super(3);
   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      invoke((androidx.compose.foundation.lazy.k_2)scope, (b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(androidx.compose.foundation.lazy.k_2 $this$item, b0.q_2 composer, int changed) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$item, "$this$item");
      // skip when the composer reports nothing changed
      if ((changed & 81 ^ 16) != 0 || !composer.D()) {
         // The scope argument is only null-checked and not otherwise used; the constants 100.0 and
         // 6 are fixed.
         VerticalSpacerKt.VerticalSpacer(100.0, composer, 6, 0);
      } else {
         composer.f();
      }
   }
}
