/*
 * Commits or reverts an order line's quantity when the quantity box loses focus and keeps the view
 * model's active edit text in step with focus. onFocusChange handles the quantity box at once,
 * then posts workRunnable to the card view, which later re-checks the line reference field.
 */
package app.bravivex

import android.view.View
import app.analytics.AnalyticsEvents
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R

class FocusChangeHandler(private val fragment: OrderLineCard) : View.OnFocusChangeListener {
    // Points the view model's active edit text at whichever field holds focus once the change has settled
    private val workRunnable: (() -> Unit) = {
        if (fragment.lineReferenceField.editText?.hasFocus() as Boolean) {
            fragment.showKeyboard()
            fragment.viewModel?.setEditText(fragment.lineReferenceField.editText)
            fragment.lineReferenceField.editText?.requestFocus()
        } else if (fragment.viewModel?.editText == fragment.lineReferenceField.editText) {
            // The reference field no longer has focus but is still registered, so the active edit
            // text is cleared.
            fragment.viewModel?.setEditText(null)
        } else if (fragment.quantityInput.hasFocus()) {
            fragment.viewModel?.setEditText(fragment.quantityInput)
        }
    }

    /**
     * view and hasFocus are not read; every choice uses quantityInput.hasFocus() and
     * lineRefChanged, so any call with the box unfocused and lineRefChanged false commits its
     * text.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        /** Order Quantity has lost focus */
        if (!fragment.quantityInput.hasFocus() && !fragment.lineRefChanged) {
            // Unhighlight the quantity box
            fragment.quantityInput.setBackgroundResource(R.drawable.order_pad_card_boarder)
            val newQuantityString = fragment.quantityInput.text.toString()
            // With lineSource "3": "" restores "3", "5" calls setDescription("5"), "0" deletes the
            // line, and "3" does nothing. Only the exact text "0" deletes, so "00" goes to
            // setDescription.
            if (newQuantityString == "") {
                // Revert if empty string
                fragment.quantityInput.setText(fragment.lineSource)
            } else if (newQuantityString != fragment.lineSource && newQuantityString != "0") {
                fragment.viewModel?.setDescription(newQuantityString)
                fragment.scheduleRemovalTimeout()
                AnalyticsEvents.updateOrderLine("order line quantity box",
                    "order quantity", fragment.partNumber, fragment.lineKey,
                    fragment.viewModel?.subtitle, AppUtils.lastEventTime.toString(), fragment.viewModel?.series, null, null,
                    fragment.quantityInput.text.toString(),
                    "order line quantity box")
            } else if (newQuantityString != fragment.lineSource && newQuantityString == "0") {
                AnalyticsEvents.deleteOrderLine("order line", fragment.viewModel?.subtitle.toString(),
                    fragment.partNumber.toString(), fragment.lineKey.toString(), "decrease stepper")
                fragment.runDeleteLine(fragment.deleteButton)
            }
            // Clears the active edit text only if it still points at the quantity box, so a field
            // that took over focus keeps its registration.
            if (fragment.viewModel?.editText == fragment.quantityInput) {
                fragment.viewModel?.setEditText(null)
            }
            fragment.hideKeyboard()
        } else if (fragment.quantityInput.hasFocus()) {
            fragment.viewModel?.setEditText(fragment.quantityInput)
            fragment.quantityInput.setBackgroundResource(R.drawable.order_pad_card_boarder_yellow)
        }
        // Posted after either branch, and also when neither applies.
        fragment.cardView.post(workRunnable)
    }
}
