/*
 * Opens the credit-card form in place of the card list after pausing the calling thread for 50 ms.
 * The work is split into a keyboard post and a form-building post on the UI thread. Four inputs
 * decide the mode: the controller's preferenceType and addingNew, plus this task's oldCard and
 * paymentRow. Together they set the action button's text, its click and end runnables, the title,
 * which card fields show and where focus lands. The controller's inputPaymentButton and
 * inputCancelButton are assigned here and then read back through casts for the rest of the block.
 */
package app.checkout

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.checkout.PreferenceType.ORDER_PAD_PREFERENCES

/**
 * oldCard steers the button text and end runnable, and creditCardId goes to the update and refresh
 * runnables. A null paymentRow prevents either of those runnables from being installed.
 */
internal class PaymentFormTask(private val controller: PaymentPreferencesController, val oldCard: Boolean, val paymentRow: RelativeLayout?, val creditCardId: String) : () -> Unit {
    override fun invoke() {
        // As in the other form tasks, the sleep blocks the caller. The keyboard block is handled
        // before the form block, running inline when invoke is already on the UI thread.
        Thread.sleep(50)
        MainActivity.getCurrentActivity().runOnUiThread {
            controller.configureImeOptions()
            controller.showKeyboard()
        }

        MainActivity.getCurrentActivity().runOnUiThread {
            controller.paymentFormRow.hide()
            (MainActivity.getCurrentActivity() as MainActivity).focusViews(controller.scrollView)

            // formOpen and saving are both set true on the UI thread before any view work.
            controller.formOpen = true
            controller.saving = true

            // The stored button is reused through casts below. Safe casts skip a call when the
            // type does not match, but the plain casts in layoutActionButtons and the runnable
            // factories throw ClassCastException instead.
            controller.inputPaymentButton = controller.paymentForm.findViewById<RippleStretchButton>(R.id.input_form_payment_button)

            // ORDER_PAD_PREFERENCES with oldCard gives "SAVE", and ORDER_PAD_PREFERENCES without
            // it gives "ADD". Every other preference type gives "PAY" regardless of oldCard.
            if (controller.preferenceType == ORDER_PAD_PREFERENCES && oldCard) {
                (controller.inputPaymentButton as? RippleButton)?.setButtonText("SAVE")
            }
            else if (controller.preferenceType == ORDER_PAD_PREFERENCES) {
                (controller.inputPaymentButton as? RippleButton)?.setButtonText("ADD")
            }
            else {
                (controller.inputPaymentButton as? RippleButton)?.setButtonText("PAY")
            }
            (controller.inputPaymentButton as? RippleStretchButton)?.resetButton()
            controller.inputCancelButton = controller.paymentForm.findViewById<RippleButton>(R.id.input_form_cancel_button)
            (controller.inputPaymentButton as? View)?.background?.alpha = 0
            (controller.inputCancelButton as? View)?.measure(0, 0)
            // The cancel button was measured with unspecified specs just before this, so its size
            // is known when both buttons are laid out; with a null popoverCallback, nothing is
            // placed.
            controller.popoverCallback?.layoutActionButtons((controller.inputPaymentButton as RippleStretchButton), (controller.inputCancelButton as RippleButton), controller.scrollView)

            // Only the bottom padding is restored, from bottomPadding; the other three sides
            // become zero.
            controller.paymentContainer.setPadding(0, 0, 0, controller.bottomPadding)

            (controller.inputCancelButton as? RippleButton)?.setRippleAlpha(0)

            controller.paymentForm.findViewById<FunCheckbox>(R.id.funcheckbox).setChecked(false)


            // Adding a new card installs the new-save runnable and shows the card image and the
            // save-on-add row with its box pre-checked.
            if (controller.addingNew) {

                (controller.inputPaymentButton as? RippleButton)?.setClickRunnable(controller.createNewSaveRunnable(controller.inputPaymentButton as RippleStretchButton))
                controller.paymentForm.findViewById<ConstraintLayout>(R.id.cc_image_container).show()
                controller.paymentForm.findViewById<LinearLayout>(R.id.save_payment_when_adding).show()
                controller.paymentForm.findViewById<FunCheckbox>(R.id.save_payment_when_adding_checkbox).setChecked(true)
                controller.popoverCallback?.setTitle("Add credit card")
            }
            else {
                controller.popoverCallback?.setTitle("Edit credit card")
                controller.paymentForm.findViewById<ConstraintLayout>(R.id.cc_image_container).hide()
                controller.paymentForm.findViewById<LinearLayout>(R.id.save_payment_when_adding).hide()
                // When editing without a paymentRow, no click runnable is set here, so the button
                // keeps whatever runnable it already had.
                if (paymentRow != null) {
                    (controller.inputPaymentButton as? RippleButton)?.setClickRunnable(controller.createUpdateRunnable(controller.inputPaymentButton as RippleStretchButton, creditCardId))
                }
            }

            controller.scrollView.scrollTo(0, 0)

            for (rowLayout in controller.paymentRows) {
                rowLayout.hide()
            }
            // A placed order's own Cancel and PAY go with the card list; the form has its own.
            controller.mainCancelButton?.hide()
            controller.mainPaymentButton?.hide()

            // Order-pad forms and new cards get the keyboard runnable. An existing card under any
            // other preference type gets the refresh runnable for paymentRow and creditCardId.
            // Example: oldCard true, a non-order-pad type and a null paymentRow set neither.
            if (controller.preferenceType == ORDER_PAD_PREFERENCES || !oldCard) {
                (controller.inputPaymentButton as? RippleStretchButton)?.setEndRunnable(controller.createKeyboardRunnable())
            }
            else if (paymentRow != null) {
                (controller.inputPaymentButton as? RippleStretchButton)?.setEndRunnable(controller.createRefreshRunnable(paymentRow, creditCardId))
            }

            controller.popoverCallback?.resetPosition()
            controller.paymentForm.show()

            val nameFltf = controller.paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.name_field_fltf)
            val ccFltf = controller.paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.cc_number_field_fltf)
            val dateFltf = controller.paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
            val nicknameFltf = controller.paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)


            // Error states on all four fields are cleared on every open, so messages from an
            // earlier open do not carry over.
            nameFltf.setErrorState(false, "")
            ccFltf.setErrorState(false, "")
            dateFltf.setErrorState(false, "")
            nicknameFltf.setErrorState(false, "")

            // focusInput runs on nickname, date and card number in that order; the name field is
            // not part of this sequence.
            nicknameFltf.focusInput()
            dateFltf.focusInput()
            ccFltf.focusInput()

            // New cards show the name and number fields and focus the name. Edits hide both and
            // focus the expiration date instead.
            if (controller.addingNew) {
                nameFltf.show()
                ccFltf.show()
                nameFltf.requestFocus()
            }else {
                nameFltf.hide()
                ccFltf.hide()
                dateFltf.requestFocus()
            }
            (MainActivity.getCurrentActivity() as MainActivity).disableFocusViews()
        }
    }
}
