/*
 * Opens a one-field edit form for a preference such as billing or shipping attention, after
 * pausing the calling thread for 50 ms. The first UI-thread post sets multi-line input and toggles
 * the keyboard. The second hides the preference rows, lays out save and cancel, picks the save
 * runnable and title from addMode and preferenceType, then shows the form and focuses its field.
 * It marks the controller with isEditing and isPendingSave, and finally flags the field if its
 * existing text is 128 characters or longer.
 */
package app.checkout

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * field is forwarded only to the edit-mode save runnable; add mode never reads it.
 */
internal class SingleFieldTask(private val controller: SingleFieldPreferenceController, val field: String) : () -> Unit {
    override fun invoke() {
        // The sleep blocks the caller, and the two UI blocks then run in the order they were
        // posted.
        Thread.sleep(50)
        MainActivity.getCurrentActivity().runOnUiThread {
            controller.callSetMultiLineInput()
            controller.callToggleKeyboard()
        }

        MainActivity.getCurrentActivity().runOnUiThread {
            controller.formRow.hide()
            (MainActivity.getCurrentActivity() as MainActivity).focusViews(controller.scrollView)
            controller.isEditing = true
            controller.isPendingSave = true

            val saveSingleFieldInputButton =
                controller.form.findViewById<RippleStretchButton>(R.id.save_single_field_input_button)
            saveSingleFieldInputButton.resetButton()

            val singleFieldInputFormCancelButton =
                controller.form.findViewById<RippleButton>(R.id.single_field_input_form_cancel_button)

            saveSingleFieldInputButton.background?.alpha = 0
            // measure(0, 0) gives the cancel button a natural measured size before
            // layoutActionButtons places both buttons.
            singleFieldInputFormCancelButton.measure(0, 0)
            controller.popoverCallback?.layoutActionButtons(
                saveSingleFieldInputButton,
                singleFieldInputFormCancelButton,
                controller.scrollView
            )

            // Left, top and right padding become zero; the bottom is restored from
            // savedPaddingBottom.
            controller.preferenceContainer.setPadding(0, 0, 0, controller.savedPaddingBottom)


            singleFieldInputFormCancelButton.setRippleAlpha(0)

            controller.form.findViewById<FunCheckbox>(R.id.funcheckbox).setChecked(false)

            // addMode picks the save-new runnable; otherwise the edit runnable receives field.
            // Titles are set only for "billingAttention" and "shippingAttention"; any other
            // preferenceType leaves the title as it was.
            if (controller.addMode) {
                saveSingleFieldInputButton.clickRunnable =
                    controller.callCreateSaveNewRunnable(
                        saveSingleFieldInputButton
                    )

                when (controller.preferenceType) {
                    "billingAttention" -> {
                        controller.popoverCallback?.setTitle("Add billing attention")
                    }
                    "shippingAttention" -> {
                        controller.popoverCallback?.setTitle("Add delivery attention")
                    }
                }

            } else {

                when (controller.preferenceType) {
                    "billingAttention" -> {
                        controller.popoverCallback?.setTitle("Edit billing attention")
                    }
                    "shippingAttention" -> {
                        controller.popoverCallback?.setTitle("Edit shipping attention")
                    }
                }

                saveSingleFieldInputButton.clickRunnable =
                    controller.callCreateSaveEditRunnable(
                        saveSingleFieldInputButton,
                        field
                    )
            }

            controller.scrollView.scrollTo(0, 0)

            for (rowLayout in controller.rowLayouts) {
                rowLayout.hide()
            }

            // The keyboard-hide runnable is installed as the end runnable in both modes.
            saveSingleFieldInputButton.endRunnable =
                controller.callCreateKeyboardHideRunnable()
            controller.popoverCallback?.resetPosition()
            controller.form.show()
            val singleFieldFltf = controller.form.findViewById<FloatingLabelTextFieldView>(R.id.single_field_fltf)
            singleFieldFltf.requestFocus()
            // The error is cleared right after focusing, so a reopened form starts without one and
            // only the length check below can set it again.
            singleFieldFltf.setErrorState(false, "")
            (MainActivity.getCurrentActivity() as MainActivity).disableFocusViews()

            // Elvis binds tighter than >=, so a null editText or text counts as length 0 and sets
            // no error. Example: 130 characters sets the error, exactly 128 does too, and 127 does
            // not.
            if (singleFieldFltf.editText?.text?.toString()?.length ?: 0 >= 128) {
                singleFieldFltf.setErrorState(true, "You have exceeded the character limit.")
            }
        }
    }
}
