/*
 * Finds the selected payment card in the owner's view model and reports its id to the popover
 * callback. When no card is selected, it expands the main payment button and shows a toast asking
 * for a card. Either way it sets the button's end action to schedule hiding the keyboard and
 * records a payment analytics event.
 */
package app.checkout;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.analytics.AnalyticsEvents;
import app.bravivex.PreferencesPopoverCallback;
import checkout.PaymentValue;

import java.util.Iterator;

public final class PaymentSelectionTask implements Runnable {
   final PaymentPreferencesController owner;

   private static final void refreshSelection(PaymentPreferencesController owner) {
      Intrinsics.checkNotNullParameter(owner, "this$0");
      PaymentPreferencesController.scheduleHideKeyboardStatic(owner);
   }

   @Override
   public void run() {
      Iterator iterator = PaymentPreferencesController.getViewModel(this.owner).getPaymentState().getItems().iterator();
      String idS;
      // The loop stops at the first item whose selected flag is TRUE; null and FALSE flags are
      // skipped. For example, flags null, false, true (id 42), true (id 7) give "42".
      while(true) {
         if(!iterator.hasNext()) {
            idS = null;
            break;
         }

         PaymentValue pOption = (PaymentValue)iterator.next();
         if(pOption.getSelected() == null) {
            continue;
         }

         Boolean sObj = pOption.getSelected();
         if(sObj) {
            idS = String.valueOf(pOption.getWebCcId());
            break;
         }
      }

      RippleStretchButton button = PaymentPreferencesController.getMainPaymentButton(this.owner);
      if(button != null) {
         PaymentPreferencesController owner = this.owner;
         // This is set before the outcome is known, so the keyboard-hide step is wired for both
         // branches.
         button.setEndRunnable(() -> refreshSelection(owner));
      }

      if(idS != null) {
         PreferencesPopoverCallback controller = PaymentPreferencesController.getPopoverCallback(this.owner);
         if (controller != null) {
            controller.notifyWebCcSelected(idS);
         }
      } else {
         RippleStretchButton button1 = PaymentPreferencesController.getMainPaymentButton(this.owner);
         if(button1 != null) {
            button1.expandButton();
         }
         Toast.makeText(MainActivity.getContext(), "Please select a credit card", Toast.LENGTH_SHORT).show();
      }

      AnalyticsEvents analytics = AnalyticsEvents.instance;
      // The event is recorded after both branches, whether or not a card was found.
      AnalyticsEvents.trackEvent("payment", null, null, 6, null);
   }

   PaymentSelectionTask(PaymentPreferencesController owner) {
      super();
      this.owner = owner;
   }
}
