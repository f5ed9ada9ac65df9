package app.orderdetail

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.AppUtils

/**
 * Handles text changes in the PO edit field:
 * - Shows/hides the clear-text button
 * - Toggles orderMode flag (switches between PO mode and Order mode)
 * - Tracks entered text
 */
class PurchaseOrderTextWatcher internal constructor(
    private val owner: PurchaseOrderEditView
) : TextWatcher {

    override fun beforeTextChanged(
        sequence: CharSequence?,
        start: Int, count: Int, after: Int
    ) {}

    override fun afterTextChanged(editable: Editable?) {
        if (owner.editText?.text?.length == 0) {
            owner.clearTextButton?.setVisibility(View.GONE)
        }
    }

    override fun onTextChanged(
        sequence: CharSequence?,
        start: Int, before: Int, count: Int
    ) {
        // The sequence must be non-null. Any text shows the clear button and reserves 30 dp on the
        // right so text stays clear of it. Density is scaled before truncation, so density 2.75
        // gives 82 px.
        if (sequence!!.length > 0) {
            owner.clearTextButton?.setVisibility(View.VISIBLE)
            owner.clearTextClickable?.setVisibility(View.VISIBLE)

            owner.editText?.let {
                it.setPadding(
                    it.getPaddingLeft(),
                    it.getPaddingTop(),
                    (AppUtils.getDensity() * 30).toInt(),
                    it.getPaddingBottom()
                )
            }
            // Non-empty text means PO mode. An empty field switches to Order mode and drops the
            // right padding.
            owner.orderMode = false
        } else {
            owner.clearTextButton?.setVisibility(View.GONE)
            owner.clearTextClickable?.setVisibility(View.GONE)

            owner.editText?.let {
                it.setPadding(
                    it.getPaddingLeft(),
                    it.getPaddingTop(),
                    0,
                    it.getPaddingBottom()
                )
            }
            owner.orderMode = true
        }
        // Always mirrors the raw field text. commitEdit reads this, not the field.
        owner.enteredText = sequence.toString()
    }
}
