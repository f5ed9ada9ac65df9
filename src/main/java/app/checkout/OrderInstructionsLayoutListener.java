/*
 * Runs once after layout: it unregisters itself from the cancel button's view tree observer, then,
 * if the owner has a popover callback, hands it the save button, the cancel button and the
 * instructions container to position. Both buttons come from shared Ref.ObjectRef holders and are
 * read only at layout time.
 */
package app.checkout;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;

import app.bravivex.PreferencesPopoverCallback;

public final class OrderInstructionsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final Ref.ObjectRef cancelHolder;
   final AdditionalInstructionsController owner;
   final Ref.ObjectRef saveHolder;
   @Override
   public void onGlobalLayout() {
      ((RippleButton)this.cancelHolder.element).getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // Without a callback the listener still unregisters, so the buttons are never passed on for
      // this layout.
      PreferencesPopoverCallback it = AdditionalInstructionsController.getCallback(this.owner);
      if(it != null) {
         Object sab = saveHolder.element;
         // A null holder element fails here with an exception before the callback is reached.
         Intrinsics.checkNotNullExpressionValue(sab, "saveAdditionalInstructionsButton");
         RippleStretchButton sab2 = (RippleStretchButton)sab;

         Object cab = cancelHolder.element;
         Intrinsics.checkNotNullExpressionValue(cab, "cancelButton");
         RippleButton cab2 = (RippleButton)cab;

         LinearLayout ll = AdditionalInstructionsController.getContainer(owner);
         Intrinsics.checkNotNullExpressionValue(ll, "mAdditionalInstructionsContainer");

         it.layoutActionButtons(sab2, cab2, ll);
      }
   }
   OrderInstructionsLayoutListener(Ref.ObjectRef cancelHolder, AdditionalInstructionsController owner, Ref.ObjectRef saveHolder) {
      this.cancelHolder = cancelHolder;
      this.owner = owner;
      this.saveHolder = saveHolder;
   }
}
