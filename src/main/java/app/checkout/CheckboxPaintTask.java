/*
 * Waits on the calling thread for half the owner's transition time, then on the UI thread
 * recolours the checkbox's fill paint with a resource color and redraws it. invoke() runs
 * synchronously, and the checkbox is read from the shared Ref.ObjectRef only at the UI step.
 */
package app.checkout;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.FunCheckbox;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class CheckboxPaintTask extends Lambda<Unit> implements Function0<Unit> {
      final Ref.ObjectRef checkbox;
      final PreferencesPopover owner;
      private static final void tintCheckbox(Ref.ObjectRef checkbox) {
         Intrinsics.checkNotNullParameter(checkbox, "$funcheckbox");
         FunCheckbox checkboxVar = (FunCheckbox)checkbox.element;
         Paint paint;
         // A missing checkbox gives a null paint, so both the recolour and the redraw are skipped.
         if (checkboxVar == null) {
            paint = null;
         } else {
            paint = checkboxVar.fillPaint;
         }

         if (paint != null) {
            int colorById = MainActivity.getActivity().getResources().getColor( R.color.pivot_level_2_fill);
            paint.setColor(colorById);
         }
         View nGC = (FunCheckbox)checkbox.element;
         if(nGC != null) {
            nGC.invalidate();
         }
      }
      public final void runDelayed() {
         try {
            // The cast comes before the division, so this is long division that truncates: 301 ms
            // gives a 150 ms wait.
            Thread.sleep((long)PreferencesPopover.getTransitionMillis(owner)/2);
            Activity a2 = MainActivity.getActivity();
            Ref.ObjectRef checkbox = this.checkbox;
            a2.runOnUiThread(() -> tintCheckbox(checkbox));
         } catch(Throwable cge) {
            throw sneakyThrow(cge);
         }
      }

      @Override
      public Unit invoke() {
         this.runDelayed();
         return Unit.INSTANCE;
      }
            CheckboxPaintTask(PreferencesPopover owner, Ref.ObjectRef checkbox) {
            super(0);
            this.owner = owner;
            this.checkbox = checkbox;
   }

      // Rethrows a checked exception without declaring it.
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
}
