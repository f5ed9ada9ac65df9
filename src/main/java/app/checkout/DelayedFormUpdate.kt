/*
 * Turns a request to open the multi-field input form into a callable that sleeps 50 ms on the
 * calling thread and then hands two steps to the UI thread. The first step reconfigures the
 * owner's IME options and toggles the keyboard. The second hides the form row and shows the input
 * form. It sets the popover title and save action by mode (add in top-level mode, edit otherwise)
 * and by `owner.type`, then hides every row. When called off the UI thread, the two
 * `runOnUiThread` posts run in the order they are queued.
 */
package app.checkout

import android.view.View
import android.widget.RelativeLayout
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * Runs as a plain `() -> Unit`; `inputId` reaches only the edit-mode save runnable.
 */
class DelayedFormUpdate(
        private val owner: MultiFieldPreferenceView,
        private val inputId: String): () -> Unit {

    override fun invoke() = runDelayedUpdate()

    private fun runDelayedUpdate() {
        // Short delay before updating the form on the UI thread.
        Thread.sleep(50)
        // Two separate posts, so the keyboard and IME reset finishes before the form is shown.
        MainActivity.current().runOnUiThread { resetMultiField(owner) }
        MainActivity.current().runOnUiThread { showMultiField(owner, inputId) }
    }
}

private fun resetMultiField(owner: MultiFieldPreferenceView) {
    MultiFieldPreferenceView.runConfigureImeOptions(owner)
    MultiFieldPreferenceView.requestToggleKeyboard(owner)
}

private fun showMultiField(owner: MultiFieldPreferenceView, inputId:String) {
    owner.formRow.visibility = RelativeLayout.GONE
    (MainActivity.current() as MainActivity).focusViews(owner.scrollView)
    owner.popoverCallback?.resetScrollFlag()
    MultiFieldPreferenceView.setInputFormOpen(owner, true)
    MultiFieldPreferenceView.setLocked(owner, true)


    val save = owner.inputForm.findViewById<RippleStretchButton>(R.id.save_multi_field_input_button)
    save.resetButton()
    val cancel = owner.inputForm.findViewById<RippleButton>(R.id.multi_field_input_form_cancel_button)
    save.background?.alpha = 0
    // Measuring with unspecified specs (0, 0) gives the cancel button a measured size before
    // `layoutActionButtons` places it next to the save button.
    cancel.measure(0, 0)
    owner.popoverCallback?.layoutActionButtons(save, cancel, owner.scrollView)



    // Restores the bottom padding kept in `savedPaddingBottom`.
    owner.container.setPadding(0,0,0,owner.savedPaddingBottom)
    cancel.setRippleAlpha(0)


    owner.inputForm.findViewById<FunCheckbox>(R.id.funcheckbox).setChecked(false)
    val firstFloatingLabelTextField = owner.inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf)
    // Top-level mode titles the form "Add …" and saves a new entry; the else branch titles it
    // "Edit …" and saves into the entry named by `inputId`. Types other than the three strings
    // checked keep the current title.
    if (MultiFieldPreferenceView.isTopLevelMode(owner)) {

        save.setClickRunnable(MultiFieldPreferenceView.buildSaveRunnable(owner, save))

        if(owner.type == "deliveryNotification"){

            owner.popoverCallback?.setTitle("Add ${owner.preferencesViewModel.deliveryNotificationState.countryCode}")
            val secondFloatingLabelTextField : FloatingLabelTextFieldView = owner.inputForm.findViewById<FloatingLabelTextFieldView>(R.id.second_multi_field_fltf)
            firstFloatingLabelTextField.setFloatingText("Send text or email to")
            secondFloatingLabelTextField.requestFocus()
            // Only add mode clears the second field; edit mode leaves its text as it was.
            secondFloatingLabelTextField.setPopulatedText("")
            secondFloatingLabelTextField.visibility = RelativeLayout.VISIBLE


        }
        else if(owner.type == "confirmation"){
            owner.popoverCallback?.setTitle("Add ${owner.preferencesViewModel.confirmationState.description}")
        }
        else if(owner.type == "receipt"){
            owner.popoverCallback?.setTitle("Add ${owner.preferencesViewModel.receiptState.locale}")
        }
    }
    else {
        if(owner.type == "deliveryNotification"){
            owner.popoverCallback?.setTitle("Edit ${owner.preferencesViewModel.deliveryNotificationState.countryCode}")
            val secondFloatingLabelTextField : FloatingLabelTextFieldView = owner.inputForm.findViewById<FloatingLabelTextFieldView>(R.id.second_multi_field_fltf)
            firstFloatingLabelTextField.setFloatingText("Send text or email to")
            secondFloatingLabelTextField.requestFocus()
            secondFloatingLabelTextField.visibility = RelativeLayout.VISIBLE
        }
        else if(owner.type == "confirmation"){
            owner.popoverCallback?.setTitle("Edit ${owner.preferencesViewModel.confirmationState.description}")
        }
        else if(owner.type == "receipt"){
            owner.popoverCallback?.setTitle("Edit ${owner.preferencesViewModel.receiptState.locale}")
        }
        save.setClickRunnable(MultiFieldPreferenceView.buildSaveInputRunnable(owner, save, inputId))
    }

    // `!!` throws if any entry in `rows` is null.
    owner.rows.forEach { it!!.visibility = RelativeLayout.GONE }

    save.setEndRunnable(MultiFieldPreferenceView.buildScheduleRunnable(owner))

    owner.popoverCallback?.resetPosition()

    // INVISIBLE keeps the buttons' layout space, unlike the GONE used for the rows.
    owner.topLevelButtons.visibility = View.INVISIBLE
    owner.inputForm.visibility = View.VISIBLE
    // This runs after any earlier `requestFocus` on the second field, so the first field ends up
    // focused.
    firstFloatingLabelTextField.requestFocus()
    firstFloatingLabelTextField.setErrorState(false, "")
    (MainActivity.current() as MainActivity).refreshPad()
}
