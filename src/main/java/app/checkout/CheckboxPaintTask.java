package app.checkout;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import bc.Function0;

import cc.e0_2;
import cc.Intrinsics;
import cc.Lambda;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FunCheckbox;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import ob.Unit;

/**
 * Tints a checkbox's fill halfway through a transition.
 */
final class CheckboxPaintTask extends Lambda implements Function0 {
      final e0_2 checkbox;
      final PreferencesPopover owner;
      private static final void tintCheckbox(e0_2 checkbox) {
         Intrinsics.checkNotNullParameter(checkbox, "$funcheckbox");
         FunCheckbox checkboxVar = (FunCheckbox)checkbox.l;
         Paint paint;
         if (checkboxVar == null) {
            paint = null;
         } else {
            // Null when the holder is empty, which skips the tint.
            paint = checkboxVar.fillPaint;
         }

         if (paint != null) {
            int colorById = MainActivity.getActivity().getResources().getColor( R.color.pivot_level_2_fill);
            // Changing the Paint alone does not redraw, so the invalidate below is needed.
            paint.setColor(colorById);
         }
         View nGC = (FunCheckbox)checkbox.l;
         if(nGC != null) {
            nGC.invalidate();
         }
      }
      public final void runDelayed() {
         try {
            // The cast happens before the division, so integer division applies. For example, 301
            // ms gives a 150 ms wait.
            Thread.sleep((long)PreferencesPopover.getTransitionMillis(owner)/2);
            Activity a2 = MainActivity.getActivity();
            e0_2 checkbox = this.checkbox;
            a2.runOnUiThread(() -> tintCheckbox(checkbox));
         } catch(Throwable cge) {
            // Rethrows InterruptedException and other checked exceptions unchecked.
            throw sneakyThrow(cge);
         }
      }

      @Override
      public Object invoke() {
         this.runDelayed();
         return Unit.INSTANCE;
      }
            CheckboxPaintTask(PreferencesPopover owner, e0_2 checkbox) {
            super(0);
            this.owner = owner;
            this.checkbox = checkbox;
   }

      // Rethrows a checked exception without declaring it.
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
}
