/*
 * Watches the card's quantity field. After each edit it chooses the decrease button's drawable.
 * Once a non-empty quantity is no longer focused, it writes the quantity to the line's model and
 * schedules the removal timeout.
 */
package app.bravivex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import app.order2.OrderLineItem2;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;

public final class QuantityTextWatcher implements TextWatcher {
    final OrderLineCard controller;

    QuantityTextWatcher(OrderLineCard controller) {
        this.controller = controller;
    }

    public void afterTextChanged(Editable s) {
        String quantity = controller.getQuantityInput().getText().toString();
        // parseFloat is reached only after the empty and validity checks pass. A valid number
        // above 1, such as "2", gets the decrease drawable. Empty text, invalid text, "1" or "0.5"
        // get the delete-from-quantity drawable.
        if (!Intrinsics.areEqual(quantity, "") &&
                OrderLineCard.isValidNumber(controller, quantity) &&
                !(Float.parseFloat(quantity) <= 1.0f)) {
            ((Button) controller.getCardView().findViewById(R.id.decrease_quantity)).setBackgroundResource(R.drawable.order_card_decrease_quantity);
        } else {
            ((Button) controller.getCardView().findViewById(R.id.decrease_quantity)).setBackgroundResource(R.drawable.order_card_delete_from_quantity);
        }
        if (!Intrinsics.areEqual(quantity, "") &&
                !controller.getQuantityInput().hasFocus()) {
            OrderLineItem2 viewModel = controller.getViewModel();
            if (viewModel != null) {
                viewModel.setDescription(quantity);
            }
            // Runs even when the line has no model, after the quantity write is skipped.
            OrderLineCard.scheduleRemovalTimeout(controller);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
