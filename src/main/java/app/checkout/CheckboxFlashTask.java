/*
 * Blocks its calling thread for the owner's transition time, then on the UI thread flashes a
 * checkbox: the transition drawable jumps to its end state, fades back over that same time, and
 * the checkbox is redrawn. invoke() runs the whole sequence synchronously, so the caller's thread
 * is the one that sleeps. The checkbox sits in a shared Ref.ObjectRef, so its element is read only
 * when the UI step runs and may have been set or cleared in the meantime.
 */
package app.checkout;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.Views.FunCheckbox;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import kotlin.Unit;

final class CheckboxFlashTask extends Lambda<Unit> implements Function0<Unit> {
      final Ref.ObjectRef checkbox;
      final TransitionDrawable drawable;
      final PreferencesPopover owner;
      private static final void flashCheckbox(TransitionDrawable drawable, PreferencesPopover owner, Ref.ObjectRef checkbox) {
         Intrinsics.checkNotNullParameter(drawable, "$transition");
         Intrinsics.checkNotNullParameter(owner, "this$0");
         Intrinsics.checkNotNullParameter(checkbox, "$funcheckbox");
         // A zero-length forward transition jumps straight to the second layer, so the reverse
         // that follows is the fade the user sees; with 400 ms the box flashes and then fades back
         // over 400 ms.
         drawable.startTransition(0);
         drawable.reverseTransition(PreferencesPopover.getTransitionMillis(owner));
         View checkboxVar = (FunCheckbox)checkbox.element;
         if (checkboxVar != null) {
            checkboxVar.invalidate();
         }
      }

      public final void runDelayed() {
         try {
            Thread.sleep((long)PreferencesPopover.getTransitionMillis(this.owner));
            Activity a2 = MainActivity.getActivity();
            TransitionDrawable drawable = this.drawable;
            PreferencesPopover owner = this.owner;
            Ref.ObjectRef checkbox = this.checkbox;
            a2.runOnUiThread(() -> flashCheckbox(drawable, owner, checkbox));
         } catch(Throwable cge) {
            throw sneakyThrow(cge);
         }
      }

      @Override
      public Unit invoke() {
         this.runDelayed();
         return Unit.INSTANCE;
      }

      CheckboxFlashTask(PreferencesPopover owner, TransitionDrawable drawable, Ref.ObjectRef checkbox) {
         super(0);
         this.owner = owner;
         this.drawable = drawable;
         this.checkbox = checkbox;
      }

      // Rethrows a checked exception without declaring it.
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
}
