package app.checkout

import android.content.Context
import android.content.pm.ActivityInfo
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.AnalyticsEvents
import app.bravivex.PreferencesPopoverCallback
import app.ui.AppUtils
import checkout.BillingAttentionModel
import checkout.ItemContainer
import checkout.PreferencesState
import checkout.ShippingAttentionValue
import checkout.TaxValue
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.concurrent.thread

/**
 * Single-value preference list for "shippingAttention", "billingAttention" or "tax", chosen by
 * preferenceType. One row is selected at a time. Attentions can be added, edited and deleted;
 * tax options can only be selected.
 */
class SingleFieldPreferenceController(singleFieldScrollView: ScrollView, preferencesViewModel: PreferencesState,
                                      type: String?) : ToggleState() {
    internal val scrollView: ScrollView = singleFieldScrollView
    internal val preferenceContainer: LinearLayout
    internal var formRow: RelativeLayout
    internal var form: RelativeLayout
    internal var popoverCallback: PreferencesPopoverCallback? = null
    internal val preferenceType: String? = type
    private val preferencesViewModel: PreferencesState = preferencesViewModel
    private val rippleDuration = 300
    /**
     * Holds the value rows in the order of the values.
     */
    internal val rowLayouts: MutableList<RelativeLayout> = ArrayList()
    /**
     * True while the input form is open.
     */
    internal var isEditing = false
    /**
     * Starts true, so save results are ignored until a save runnable has run.
     */
    internal var isPendingSave = true
    /**
     * True when the form adds a new value, false when it edits an existing one.
     */
    internal var addMode = true
    internal var savedPaddingBottom = 0
    /**
     * Snapshot of the entries taken at construction.
     */
    private val preferenceValues: MutableList<Any> = ArrayList()
    /**
     * Reused for every delete. Each tap overwrites the entries left by the last one.
     */
    private val popoverArgs: HashMap<String, Any> = HashMap()
    private val characterLimit = 128
    private val limitErrorMessage = "You have exceeded the character limit."
    private var typeLabel = ""

    init {
        preferenceContainer = scrollView.findViewById(R.id.single_field_preference_container)
        formRow = scrollView.findViewById(R.id.single_field_form_row)
        form = scrollView.findViewById(R.id.single_field_form)
        hideKeyboard()
        when (type) {
            "shippingAttention" -> {
                typeLabel = "shipping attention"
                preferenceValues.addAll(preferencesViewModel.shippingAttentionState.items)
                (formRow.findViewById<View>(R.id.single_field_form_label) as TextView).text = "Add delivery attention"
            }

            "billingAttention" -> {
                typeLabel = "billing attention"
                preferenceValues.addAll(preferencesViewModel.billingAttentionState.items)
                (formRow.findViewById<View>(R.id.single_field_form_label) as TextView).text = "Add billing attention"
            }

            "tax" -> {
                typeLabel = "tax"
                preferenceValues.addAll(preferencesViewModel.taxState.items)
                // Tax options come from the server only, so the "Add" row is hidden.
                formRow.visibility = View.GONE
            }
        }
        populateRows()
        bindListeners()
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(ShippingLayoutListener(this))
    }

    private fun hideKeyboard() {
        val imm = MainActivity.currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(MainActivity.currentActivity().window.decorView.rootView.windowToken, 0)
    }

    private fun toggleKeyboard() {
        val imm = MainActivity.currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(scrollView.windowToken, 0)
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun setMultiLineInput() {
        val inputField = form.findViewById<FloatingLabelTextFieldView>(R.id.single_field_fltf)
        inputField.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        inputField.editText?.setHorizontallyScrolling(false)
        inputField.editText?.maxLines = Integer.MAX_VALUE
        inputField.editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        val saveButton = form.findViewById<RippleStretchButton>(R.id.save_single_field_input_button)
        inputField.editText?.setOnEditorActionListener(saveButton.onEditorActionListener)
    }

    private fun scheduleDefaultDelay() {
        scheduleDelayed(500L)
    }

    private fun scheduleDelayed(duration: Long) {
        thread(block = ShippingDelayTask(duration, this))
    }

    private fun currentModel(): ItemContainer {
        return when (preferenceType) {
            "shippingAttention" -> preferencesViewModel.shippingAttentionState
            "billingAttention" -> preferencesViewModel.billingAttentionState
            else -> preferencesViewModel.taxState
        }
    }

    private fun currentTitle(): String {
        return when (preferenceType) {
            "shippingAttention" -> "Delivery Attention"
            "billingAttention" -> "Billing Attention"
            else -> preferencesViewModel.taxState.taxNumber
        }
    }

    private fun idOf(value: Any?): String? {
        return when (value) {
            is ShippingAttentionValue -> value.attentionId
            is BillingAttentionModel -> value.id
            is TaxValue -> value.taxId
            else -> null
        }
    }

    private fun textOf(value: Any?): String? {
        return when (value) {
            is ShippingAttentionValue -> value.attentionName
            is BillingAttentionModel -> value.displayText
            is TaxValue -> value.text
            else -> null
        }
    }

    private fun populateRows() {
        for (value in preferenceValues) {
            val row = MainActivity.currentActivity().layoutInflater.inflate(
                R.layout.bravivex_preferences_single_value_row, null) as RelativeLayout
            if (value == preferenceValues[0]) {
                row.background = MainActivity.currentActivity().resources.getDrawable(R.drawable.preference_option_divider_top_background_transition)
            }
            (formRow.parent as LinearLayout).addView(row, (formRow.parent as LinearLayout).indexOfChild(formRow))
            rowLayouts.add(row)
            (row.findViewById<View>(R.id.single_value_text) as TextView).text = textOf(value)
            (row.findViewById<View>(R.id.single_field_row_id) as TextView).text = idOf(value)
            // Tax options and values that cannot be edited get no edit or delete icons.
            if (value is TaxValue || (value as checkout.Selectable).canEdit != true) {
                (row.findViewById<View>(R.id.edit_single_value) as LinearLayout).visibility = View.INVISIBLE
                (row.findViewById<View>(R.id.delete_single_value) as LinearLayout).visibility = View.INVISIBLE
            }
        }
    }

    private fun bindListeners() {
        for (row in rowLayouts) {
            row.setOnClickListener {
                val rowId = (row.findViewById<View>(R.id.single_field_row_id) as TextView).text.toString()
                val checkbox = row.findViewById<FunCheckbox>(R.id.single_value_checkbox)
                if (!checkbox.isAnimating && !checkbox.isChecked) {
                    popoverCallback?.animateRowBackground(row)
                    for (otherRow in rowLayouts) {
                        if (otherRow != row) {
                            otherRow.findViewById<FunCheckbox>(R.id.single_value_checkbox).animateOff(1, null)
                        } else {
                            checkbox.animateOn(rippleDuration, null)
                        }
                    }
                    var selectedText: String? = null
                    for (value in currentModel().items) {
                        val selectable = value as checkout.Selectable
                        selectable.selected = idOf(value) == rowId
                        if (idOf(value) == rowId) {
                            selectedText = textOf(value)
                        }
                    }
                    popoverCallback?.notifyModelSelected(currentModel(), rowId)
                    AnalyticsEvents.selectPreferenceRow(typeLabel, selectedText)
                    scheduleDefaultDelay()
                } else if (!checkbox.isAnimating) {
                    popoverCallback?.animateRowBackground(row)
                }
            }
        }
        for (row in rowLayouts) {
            val deleteButton = row.findViewById<LinearLayout>(R.id.delete_single_value)
            val rowContainer = row.findViewById<RelativeLayout>(R.id.single_field_row_container)
            deleteButton.setOnClickListener {
                val rowId = (row.findViewById<View>(R.id.single_field_row_id) as TextView).text.toString()
                for (value in currentModel().items) {
                    if (idOf(value) == rowId) {
                        popoverArgs["preference_val"] = textOf(value) ?: ""
                        break
                    }
                }
                // The model is changed only when PreferenceUndoController runs this runnable.
                popoverArgs["updateViewModelRunnable"] = Runnable {
                    for (value in currentModel().items) {
                        if (idOf(value) == rowId) {
                            (value as checkout.Selectable).selected = false
                        }
                    }
                }
                popoverArgs["preference_name"] = typeLabel
                popoverArgs["preferenceViewModelToPass"] = currentModel()
                popoverArgs["rowId"] = rowId
                popoverArgs["row"] = row
                val undoController = PreferenceUndoController(
                    popoverArgs, popoverCallback!!, rowContainer, preferencesViewModel, this@SingleFieldPreferenceController
                )
                undoController.commitPreferenceChange(row)
            }
        }
        for (row in rowLayouts) {
            (row.findViewById<View>(R.id.edit_single_value) as LinearLayout).setOnClickListener {
                val rowId = (row.findViewById<View>(R.id.single_field_row_id) as TextView).text.toString()
                var inputFormText = ""
                for (value in preferenceValues) {
                    if (idOf(value) == rowId) {
                        inputFormText = textOf(value) ?: ""
                        break
                    }
                }
                addMode = false
                AnalyticsEvents.editPreferenceRow(typeLabel, inputFormText)
                openForm(rowId)
                val inputField = form.findViewById<FloatingLabelTextFieldView>(R.id.single_field_fltf)
                inputField.populatedText = inputFormText
                inputField.requestFocus()
                inputField.editText?.setSelection(inputFormText.length)
            }
        }
        formRow.setOnClickListener {
            if (!isEditing) {
                addMode = true
                openForm("")
                AnalyticsEvents.openMultiFieldForm(typeLabel)
            } else {
                closeInputForm()
            }
        }
        val cancelButton = form.findViewById<RippleButton>(R.id.single_field_input_form_cancel_button)
        cancelButton.setClickRunnable(createCancelInputRunnable(cancelButton))
    }

    private fun openForm(id: String) {
        thread(block = SingleFieldTask(this, id))
    }

    private fun openAddForm() {
        // Tax options cannot be added, so an empty tax list opens no form.
        if (preferenceType != "tax") {
            addMode = true
            openForm("")
        }
    }

    private fun createCancelInputRunnable(cancelButton: RippleButton): Runnable {
        return Runnable {
            val saveButton = form.findViewById<RippleStretchButton>(R.id.save_single_field_input_button)
            AnalyticsEvents.cancelPreference(typeLabel, null, "cancel button")
            saveButton.setClickRunnable(null)
            cancelButton.setRippleAlpha(255)
            thread(block = ShippingRevealTask(this))
        }
    }

    /**
     * Returns the field text when it is valid. Otherwise it shows the error and returns null.
     */
    private fun validInput(saveButton: RippleStretchButton): String? {
        val inputField = form.findViewById<FloatingLabelTextFieldView>(R.id.single_field_fltf)
        val inputString = inputField.populatedText
        if (inputString.trim().isEmpty() || inputString.length > characterLimit) {
            saveButton.disableInteraction()
            inputField.setErrorState(true, if (inputString.length > characterLimit) limitErrorMessage else "")
            popoverCallback?.resetScrollFlag()
            inputField.requestFocus()
            return null
        }
        return inputString
    }

    private fun startSave() {
        // updateSaveButton ignores results while isPendingSave is true.
        isPendingSave = false
        savedPaddingBottom = preferenceContainer.paddingBottom
        preferenceContainer.setPadding(0, 0, 0, MainActivity.currentActivity().windowManager.defaultDisplay.height)
        popoverCallback?.fadeOutErrorMessage()
        (MainActivity.currentActivity() as MainActivity).unfocusViews(scrollView)
        hideKeyboard()
        MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    private fun createSaveNewRunnable(saveButton: RippleStretchButton): Runnable {
        return Runnable {
            val inputString = validInput(saveButton)
            if (inputString != null) {
                startSave()
                for (value in currentModel().items) {
                    (value as checkout.Selectable).selected = false
                }
                if (preferenceType == "shippingAttention") {
                    val entry = ShippingAttentionValue()
                    entry.attentionName = inputString
                    entry.selected = true
                    preferencesViewModel.shippingAttentionState.items.add(entry)
                } else if (preferenceType == "billingAttention") {
                    val entry = BillingAttentionModel()
                    entry.displayText = inputString
                    entry.selected = true
                    preferencesViewModel.billingAttentionState.items.add(entry)
                }
                popoverCallback?.notifyInputSubmitted(currentModel(), inputString)
            }
            AnalyticsEvents.saveInputValue(typeLabel, inputString ?: "")
        }
    }

    private fun createSaveEditRunnable(saveButton: RippleStretchButton, saveValueId: String): Runnable {
        return Runnable {
            val inputString = validInput(saveButton)
            if (inputString != null) {
                startSave()
                for (value in currentModel().items) {
                    if (idOf(value) == saveValueId) {
                        if (value is ShippingAttentionValue) {
                            value.attentionName = inputString
                        } else if (value is BillingAttentionModel) {
                            value.displayText = inputString
                        }
                    }
                    (value as checkout.Selectable).selected = idOf(value) == saveValueId
                }
                popoverCallback?.notifyModelClosed(currentModel(), saveValueId)
            }
            AnalyticsEvents.saveInputValue(typeLabel, inputString ?: "")
        }
    }

    private fun createKeyboardHideRunnable(): Runnable {
        return Runnable {
            hideKeyboard()
            scheduleDefaultDelay()
        }
    }

    // Closes the input form and shows the list of values again
    private fun closeInputForm() {
        hideKeyboard()
        val saveButton = form.findViewById<RippleStretchButton>(R.id.save_single_field_input_button)
        saveButton.setCollapseRunnable(null)
        saveButton.expandButton()
        isEditing = false
        formRow.visibility = if (preferenceType == "tax") View.GONE else View.VISIBLE
        form.visibility = View.GONE
        val inputField = form.findViewById<FloatingLabelTextFieldView>(R.id.single_field_fltf)
        inputField.populatedText = ""
        inputField.setErrorState(false, "")
        popoverCallback?.slideInPopover()
        popoverCallback?.setTitle(currentTitle())
        for (row in rowLayouts) {
            row.visibility = View.VISIBLE
        }
        popoverCallback?.fadeOutErrorMessage()
    }

    // Check the checkbox of the selected value
    private fun syncCheckboxes() {
        for (value in preferenceValues) {
            if ((value as checkout.Selectable).selected == true) {
                for (row in rowLayouts) {
                    if ((row.findViewById<View>(R.id.single_field_row_id) as TextView).text == idOf(value)) {
                        row.findViewById<FunCheckbox>(R.id.single_value_checkbox).animateOn(1, null)
                    }
                }
            }
        }
    }

    fun refreshButtons() {
        val save = form.findViewById<RippleStretchButton>(R.id.save_single_field_input_button)
        val cancel = form.findViewById<RippleButton>(R.id.single_field_input_form_cancel_button)
        save.background?.alpha = 0
        cancel.measure(0, 0)
        if (isEditing) {
            (MainActivity.currentActivity() as MainActivity).disableFocusViews()
        }
        popoverCallback?.layoutActionButtons(save, cancel, scrollView)
    }

    /**
     * Counts the entries captured at construction, not the current model.
     */
    fun hasPreferenceValues(): Boolean {
        return preferenceValues.size > 0
    }

    fun isLoaded(): Boolean {
        return hasPreferenceValues()
    }

    fun setPopoverCallback(popoverCallback: PreferencesPopoverCallback) {
        this.popoverCallback = popoverCallback
    }

    fun updateSaveButton(success: Boolean, errorText: String?) {
        val savedButton = form.findViewById<RippleStretchButton>(R.id.save_single_field_input_button)
        // Results are ignored while isPendingSave is true.
        if (success && !isPendingSave) {
            savedButton.showSuccess()
        } else if (!isPendingSave) {
            savedButton.setCollapseRunnable(Runnable {
                var errorHeight = 0
                (MainActivity.currentActivity() as MainActivity).focusViews(scrollView)
                if (errorText != null && errorText != "") {
                    errorHeight = popoverCallback?.showErrorMessage(errorText) ?: 0
                } else {
                    popoverCallback?.showErrorMessage("")
                }
                preferenceContainer.setPadding(0, 0, 0, savedPaddingBottom + errorHeight)
                MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            })
            savedButton.expandButton()
        }
    }

    internal fun callSetMultiLineInput() = setMultiLineInput()

    internal fun callToggleKeyboard() = toggleKeyboard()

    internal fun callCreateSaveNewRunnable(saveButton: RippleStretchButton): Runnable = createSaveNewRunnable(saveButton)

    internal fun callCreateSaveEditRunnable(saveButton: RippleStretchButton, saveValueId: String): Runnable =
        createSaveEditRunnable(saveButton, saveValueId)

    internal fun callCreateKeyboardHideRunnable(): Runnable = createKeyboardHideRunnable()

    companion object {
        @JvmStatic
        fun getPreferenceValues(self: SingleFieldPreferenceController): List<Any> = self.preferenceValues

        @JvmStatic
        fun callSyncCheckboxes(self: SingleFieldPreferenceController) = self.syncCheckboxes()

        @JvmStatic
        fun getScrollView(self: SingleFieldPreferenceController): ScrollView = self.scrollView

        // With no values the add form opens straight away.
        @JvmStatic
        fun refreshViews(self: SingleFieldPreferenceController) = self.openAddForm()

        @JvmStatic
        fun revealForm(self: SingleFieldPreferenceController) = self.closeInputForm()

        @JvmStatic
        fun reloadPopover(self: SingleFieldPreferenceController, delayMs: Long) = self.scheduleDelayed(delayMs)

        @JvmStatic
        fun getCallback(self: SingleFieldPreferenceController): PreferencesPopoverCallback? = self.popoverCallback

        @JvmStatic
        fun getPopoverName(self: SingleFieldPreferenceController): String? = self.preferenceType
    }
}
