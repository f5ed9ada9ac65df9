/*
 * Opens the address form in place of the saved-address list after pausing the calling thread for
 * 50 ms. The work is split into two posts to the UI thread. The first sets IME options and toggles
 * the keyboard. The second hides the list rows, lays out the form's action buttons, and sets the
 * default-address checkbox, title and button runnables before seeding the country field and moving
 * focus. All state lives on the AddressSection passed in: the task reads editingExisting,
 * addresses and type from it and writes idle and formOpen back.
 */
package app.checkout

import android.view.ViewGroup
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/*
* After a short delay, hides the address rows and opens the address form.
*/
internal class AddressFormTask(private val controller: AddressSection, val isDefault: Boolean,val addressId: String) : () -> Unit {
    /**
     * The 50 ms sleep blocks whichever thread calls invoke. runOnUiThread runs each block at once
     * if that thread is already the UI thread, and otherwise queues them in order, so keyboard
     * setup comes before the form is built.
     */
    override fun invoke() {
        Thread.sleep(50)
        MainActivity.getCurrentActivity().runOnUiThread {
            controller.configureImeOptions()
            controller.toggleKeyboard()
        }
        // idle is set on the calling thread, outside both UI blocks, so when invoke runs off the
        // UI thread it can become true before either posted block has run.
        controller.idle = true
        MainActivity.getCurrentActivity().runOnUiThread {
            controller.addAddressRow.hide()
            (MainActivity.getCurrentActivity() as MainActivity).focusViews(controller.addressScrollView)

            controller.formOpen = true

            val addAddressButton = controller.addressForm.findViewById<RippleStretchButton>(R.id.add_address_button)
            // The button is reset before it is made transparent and given new click and end
            // runnables below.
            addAddressButton.resetButton()
            val addAddressCancelButton = controller.addressForm.findViewById<RippleButton>(R.id.add_address_cancel_button)

            addAddressButton.background?.alpha = 0
            // measure(0, 0) passes UNSPECIFIED specs, so the cancel button has its natural
            // measured size before layoutActionButtons places both buttons. With a null callback,
            // no layout happens.
            addAddressCancelButton.measure(0, 0)
            controller.callback?.layoutActionButtons(addAddressButton, addAddressCancelButton, controller.addressScrollView)

            // Left, top and right padding are forced to zero; only the bottom takes
            // savedPaddingBottom.
            controller.addressContainer.setPadding(0, 0, 0, controller.savedPaddingBottom)
            val addAddressCancelButton2 = controller.addressForm.findViewById<RippleButton>(R.id.add_address_cancel_button)

            addAddressCancelButton2.setRippleAlpha(0)

            // Default-address checkbox: checked for a new default address, unchecked when other addresses exist, hidden otherwise
            val checkBox = controller.addressForm.findViewById<FunCheckbox>(R.id.address_make_default_when_adding_checkbox)
            // Example: adding with isDefault true shows the box checked. Editing with two saved
            // addresses shows it unchecked. Any other case with an empty addresses list hides the
            // checkbox's whole parent row.
            if (!controller.editingExisting && isDefault) {
                checkBox.show()
                checkBox.setChecked(true)
            }
            else if (controller.addresses.size > 0) {
                checkBox.show()
                checkBox.setChecked(false)
            }
            else {
                (checkBox.parent as ViewGroup).hide()
                checkBox.animateOn(1, null)
            }

            controller.addressForm.findViewById<FunCheckbox>(R.id.funcheckbox).setChecked(false)

            // When editingExisting is true, the button gets createSaveRunnable and an "Add" title;
            // otherwise it gets createUpdateRunnable with addressId and an "Edit" title. A type
            // other than the two matched strings leaves the title unchanged.
            if (controller.editingExisting) {
                addAddressButton.clickRunnable = controller.createSaveRunnable(addAddressButton)

                if (controller.type == "billingAddress") {
                    controller.callback?.setTitle("Add ${controller.preferencesViewModel.billingAddressState.addressLabel}")
                }
                else if (controller.type == "deliveryAddress") {
                    controller.callback?.setTitle("Add ${controller.preferencesViewModel.deliveryAddressState.description}")
                }
            }
            else {
                if (controller.type == "billingAddress") {
                    controller.callback?.setTitle("Edit ${controller.preferencesViewModel.billingAddressState.addressLabel}")
                }
                else if (controller.type == "deliveryAddress") {
                    controller.callback?.setTitle("Edit ${controller.preferencesViewModel.deliveryAddressState.description}")
                }
                addAddressButton.clickRunnable = controller.createUpdateRunnable(addressId, addAddressButton)
            }


            controller.addressScrollView.scrollTo(0, 0)

            for (rowLayout in controller.rowLayouts) {
                // Every saved-address row is hidden so that only the form shows.
                rowLayout.hide()
            }

            // The end runnable is installed whichever mode was chosen above.
            addAddressButton.endRunnable = controller.createRefreshRunnable()

            controller.callback?.resetPosition()
            controller.addressForm.show()

            // focusInput is called on each location field in turn, ending with the street field;
            // the country field gets a second call below only if it was empty.
            controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf).focusInput()
            controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf).focusInput()
            controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf).focusInput()
            controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf).focusInput()
            controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.building_or_department_fltf).focusInput()
            controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf).focusInput()

            val fltf = controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)
            // Only an empty country is replaced. A blank field becomes "USA" and gets focusInput
            // again, while any text already there is kept.
            if (fltf.populatedText == "") {
                fltf.populatedText = "USA"
                fltf.focusInput()
            }

            val fltf2 = controller.addressForm.findViewById<FloatingLabelTextFieldView>(R.id.company_fltf)
            // requestFocus comes after every focusInput call, so the company field holds focus
            // when disableFocusViews runs.
            fltf2.requestFocus()

            (MainActivity.getCurrentActivity() as MainActivity).disableFocusViews()

        }
    }
}
