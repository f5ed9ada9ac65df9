/*
 * Switches the delivery-method screen from its list of rows to the add or edit form. The task is a
 * function object that is run as a thread block. It sets canSave on the calling thread, then posts
 * all view work to the UI thread. That work reads and writes the controller's shared fields:
 * padding, rows, form, editing flag and callback. isEditAllowed decides the form's mode. When
 * true, the title starts with "Add" and saving uses makeSaveAddRunnable. When false, the title
 * starts with "Edit" and saving uses makeSaveEditRunnable with methodId.
 */
package app.checkout

import android.view.View
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class DeliveryMethodFormTask(private val controller: DeliveryMethodPreferencesController, private val isDefaultFlag:String, private val methodId:String): () -> Unit {
    override fun invoke() {
        // Set before the UI post, so it is already true while the form is still being shown.
        controller.canSave = true
        MainActivity.currentActivity().runOnUiThread {

            controller.otherRow.visibility = View.GONE
            (MainActivity.currentActivity() as MainActivity).pinScroll(controller.deliveryMethodScrollView)


            controller.isEditing = true
            val addButton = controller.addForm.findViewById(R.id.add_delivery_method_button) as RippleStretchButton
            addButton.resetButton()

            val cancelButton = controller.addForm.findViewById(R.id.add_delivery_method_cancel_button) as RippleButton
            addButton.background?.alpha = 0
            cancelButton.measure(0,0)
            controller.callback?.layoutActionButtons(addButton,cancelButton,controller.deliveryMethodScrollView)
            // Restores the padding the controller saved earlier.
            controller.container.setPadding(0, 0, 0, controller.savedBottomPadding)
            (controller.addForm.findViewById(R.id.add_delivery_method_cancel_button) as RippleButton).setRippleAlpha(0)

            // The make-default box is checked only when editing is not allowed and the flag is
            // anything but "false". For example, flag "true" checks it, flag "false" leaves it
            // unchecked, and an allowed edit always leaves it unchecked.
            if (!controller.isEditAllowed && isDefaultFlag != "false") {
                (controller.addForm.findViewById(R.id.delivery_method_make_default_when_adding_checkbox) as FunCheckbox).setChecked(true)
            } else {
                (controller.addForm.findViewById(R.id.delivery_method_make_default_when_adding_checkbox) as FunCheckbox).setChecked(false)
            }


            (controller.addForm.findViewById(R.id.funcheckbox) as FunCheckbox).setChecked(false)

            if (controller.isEditAllowed) {
                addButton.setClickRunnable(controller.makeSaveAddRunnable(addButton))
                controller.callback?.setTitle("Add " + controller.preferencesViewModel.deliveryMethodState.countryCode)
            } else {
                controller.callback?.setTitle("Edit " + controller.preferencesViewModel.deliveryMethodState.countryCode)
                addButton.setClickRunnable(controller.makeSaveEditRunnable(methodId,addButton))
            }

            controller.deliveryMethodScrollView.scrollTo(0,0)
            // Every list row is hidden so only the add form stays visible.
            controller.rowLayouts.forEach {
                it.visibility = View.GONE
            }
            addButton.setEndRunnable(controller.makeCloseRunnable())
            controller.callback?.resetPosition()
            controller.addForm.visibility = View.VISIBLE
            (controller.addForm.findViewById(R.id.collect_account_number_fltf) as FloatingLabelTextFieldView).requestFocus()
            (controller.addForm.findViewById(R.id.shipping_method_fltf) as FloatingLabelTextFieldView).let {
                // Its focus request comes after the account number field's, so this field asks
                // last; its error state is cleared first.
                it.setErrorState(false, "")
                it.requestFocus()
            }
            (MainActivity.currentActivity() as MainActivity).lockOrientation()
        }

    }
}
