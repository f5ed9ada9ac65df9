/*
 * Chooses the text for a button label and hands it to d6_2.c. drawButton passes the presenter's
 * label LiveData to j0.d_2.a and reads the result with getValue. If that value is null, it falls
 * back to the industrial_information_count_button_text string resource. invoke only unwraps its
 * three untyped arguments and returns Unit.
 */
package app.industrial;

import b0.h4_2;

import com.drabetia.drabetia_carr_app.R;

import layout.x1_2;

import z.d6_2;

final class CountButtonContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
   final SiblingLinkPresenter presenter;

   CountButtonContent(SiblingLinkPresenter presenter) {
      super(3);
      this.presenter = presenter;
   }

   /**
    * The cast lets a null held value through as null, which drawButton then replaces with the
    * resource text.
    */
   private static final String stringValue(h4_2 state) {
      return (String)state.getValue();
   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      drawButton((x1_2)scope, (b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void drawButton(x1_2 $this$Button, b0.q_2 composer, int changed) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
      // skip when the composer reports nothing changed
      if ((changed & 81 ^ 16) != 0 || !composer.D()) {
         String label = stringValue(j0.d_2.a(this.presenter.getLabel(), composer, 8));
         String text;
         // Each branch calls composer.g with its own constant and then composer.H, so both paths
         // make the same pair of calls whichever text is chosen.
         if (label == null) {
            composer.g(-353917007);
            text = f1.c_2.b(R.string.industrial_information_count_button_text, composer, 0);
            composer.H();
         } else {
            composer.g(-353917041);
            composer.H();
            text = label;
         }

         // Only the first argument varies here; every other argument is a fixed constant.
         d6_2.c(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65534);
      } else {
         composer.f();
      }

   }
}
