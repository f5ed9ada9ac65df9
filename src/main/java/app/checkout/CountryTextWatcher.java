/*
 * After every edit of the country field, it switches the postal and state fields between US and
 * non-US forms and then has the owner refresh the state autocomplete. The country text is
 * uppercased before the comparison, so "usa" or "Usa" select the US form, while "US" or "United
 * States" do not.
 */
package app.checkout;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView;

public final class CountryTextWatcher implements TextWatcher {
   final FloatingLabelTextFieldView countryField;
   final DigitsKeyListener digitsListener;
   final FloatingLabelTextFieldView postalField;
   final FloatingLabelTextFieldView stateField;
   final AddressSection owner;
   @Override
   public void afterTextChanged(Editable editable) {
      String s = this.countryField.getPopulatedText();
      Intrinsics.checkNotNullExpressionValue(s, "countryFLTF.populatedText");
      String upper = s.toUpperCase();
      Intrinsics.checkNotNullExpressionValue(upper, "(this as java.lang.String).toUpperCase()");

      if(!Intrinsics.areEqual(upper, "USA")) {
         EditText editText = this.postalField.getEditText();
         if(editText != null) {
            // Setting a text input type replaces the digits-only key listener that the US branch
            // installs, so letters can be typed again once the country changes away from USA.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | 144);
         }

         this.postalField.setHint("Postal code");
         this.stateField.setHint("State/Province");
      } else {
         EditText editText = this.postalField.getEditText();
         if(editText != null) {
            editText.setKeyListener(this.digitsListener);
         }
         this.postalField.setHint("Zip");
         this.stateField.setHint("State");
      }

      // This runs in both branches, so the state suggestions follow every country edit.
      AddressSection.callUpdateStateAutocomplete(this.owner);
   }
   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }
   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }
   CountryTextWatcher(FloatingLabelTextFieldView countryField, FloatingLabelTextFieldView postalField, FloatingLabelTextFieldView stateField, DigitsKeyListener digitsListener, AddressSection owner) {
      this.countryField = countryField;
      this.postalField = postalField;
      this.stateField = stateField;
      this.digitsListener = digitsListener;
      this.owner = owner;
   }
}
