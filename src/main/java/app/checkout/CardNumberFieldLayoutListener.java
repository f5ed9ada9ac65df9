/*
 * Runs once, on the first global layout of the payment controller's scroll view. It finds the card
 * number field in that scroll view, refreshes its card icon, and then unregisters itself.
 */
package app.checkout;

import android.view.ViewTreeObserver;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.CreditCardFloatingLabelTextFieldView;

public final class CardNumberFieldLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PaymentPreferencesController owner;

    CardNumberFieldLayoutListener(PaymentPreferencesController paymentPreferencesController) {
        this.owner = paymentPreferencesController;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        CreditCardFloatingLabelTextFieldView creditCardFloatingLabelTextFieldView = (CreditCardFloatingLabelTextFieldView) PaymentPreferencesController.getScrollView(this.owner).findViewById(R.id.cc_number_field_fltf);
        creditCardFloatingLabelTextFieldView.refreshCardIcon();
        // Removing the listener after the refresh keeps later layouts of the scroll view from
        // refreshing the icon again.
        PaymentPreferencesController.getScrollView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
