/*
 * Keeps the payment controller's card autocomplete in step with the text field. After each edit,
 * it takes the field's whole text, removes every whitespace character, and passes the result to
 * the controller. Only afterTextChanged does any work.
 */
package app.checkout;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.text.Regex;

public final class WhitespaceStripWatcher implements TextWatcher {
    final EditText field;
    final PaymentPreferencesController owner;

    WhitespaceStripWatcher(EditText editText, PaymentPreferencesController paymentPreferencesController) {
        this.field = editText;
        this.owner = paymentPreferencesController;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // The text is read from the watched field rather than from the editable argument.
        Editable text = this.field.getText();
        // Every character that the regex \s matches is removed, so "4111 1111 1111" becomes
        // "411111111111". A new Regex is compiled on every edit.
        PaymentPreferencesController.updateCardAutocompleteStatic(this.owner, new Regex("\\s").replace(text, ""));
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
