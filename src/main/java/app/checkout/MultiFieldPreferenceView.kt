/*
 * Builds and drives a checkbox list for one kind of checkout preference, chosen by the type
 * string: delivery notifications, push notifications, receipts or confirmations. The constructor
 * copies the matching entries from the shared PreferencesState (or from a fresh
 * BillingAddressHolder for push) into values, inflates one row per value above the add-form row,
 * and then attaches click, delete and edit handlers. Each row's multi_field_row_id text is the key
 * that links a row back to its model entry, and it is how selections are written back when the
 * top-level save runs. The add/edit input form validates text, updates or appends an entry, and
 * reports to popoverCallback; updateSaveButton later finishes that save. Delayed steps run on new
 * threads through task classes, which reach private state through the companion's static
 * accessors.
 */
package app.checkout

import android.content.Context
import android.content.pm.ActivityInfo
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.AnalyticsEvents
import app.bridge.BillingAddressHolder
import app.notifications.NotificationOption
import app.notifications.NotificationStringsHolder
import app.bravivex.PreferencesPopoverCallback
import app.ui.AppUtils
import checkout.ConfirmationModel
import checkout.DeliveryNotificationEntry
import checkout.ItemContainer
import checkout.PreferencesState
import checkout.ReceiptModel
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import java.util.Locale
import java.util.regex.Pattern
import kotlin.concurrent.thread

/**
 * The type string picks which list of preferencesViewModel (or pushModel) feeds the rows; a type
 * matching none of the four cases leaves values and rows empty.
 */
class MultiFieldPreferenceView(multiFieldPreferenceScrollView: ScrollView, preferencesViewModel: PreferencesState, type: String) : ToggleState() {
    internal val scrollView: ScrollView
    internal val container: LinearLayout
    internal val topLevelButtons: RelativeLayout
    internal val preferencesViewModel: PreferencesState
    /**
     * Duration passed to the checkbox on/off animations when a row is tapped.
     */
    private val rippleDuration = 300
    /**
     * Delay handed to scheduleDelayed once the top-level save button's success animation ends.
     */
    private val delayMillis = 250L
    /**
     * Stays null until setPopoverCallback runs. Most calls go through ?. and are skipped while it
     * is null, but the delete handler uses !! and the failure path of updateSaveButton casts its
     * result to Int.
     */
    internal var popoverCallback: PreferencesPopoverCallback? = null
    /**
     * Initialised to a placeholder layout, then replaced in init by the form row found in the
     * scroll view.
     */
    internal var formRow: RelativeLayout
    internal var inputForm: RelativeLayout
    /**
     * Set from outside through setInputFormOpen. The form-row click uses it to choose between
     * opening and closing the form, and measureButtons disables focus while it is true.
     */
    private var inputFormOpen = false
    /**
     * Starts true. Both save runnables clear it, and updateSaveButton does nothing until that has
     * happened. setLocked in the companion can set it again.
     */
    private var locked = true
    /**
     * Rows in the order they were added: one per value, then the optional "None" row last. The
     * element type is nullable, but only inflated views are added, so the !! dereferences hold.
     */
    internal val rows: MutableList<RelativeLayout?> = ArrayList()
    /**
     * Set to true when the form is opened from the form row and false when it is opened from a
     * row's edit icon. It is read from outside through isTopLevelMode.
     */
    private var topLevelMode = true
    /**
     * One map shared by every delete click. Each click overwrites its keys before it is passed to
     * PreferenceUndoController, and the map is never cleared.
     */
    private val popoverArgs: HashMap<String?, Any?> = HashMap()
    private val emailErrorMessage = "Please enter a valid email address."
    private val phoneErrorMessage = "Please enter a valid phone number/email address."
    private val addressRequiredMessage = "Please select at least one address."
    /**
     * Message shown under the input field when validation fails; init switches it to
     * phoneErrorMessage for delivery notifications.
     */
    private var errorMessage = emailErrorMessage
    /**
     * Bottom padding of the container, captured before a save enlarges it. updateSaveButton
     * restores it, adding the height of any error message.
     */
    internal var savedPaddingBottom = 0
    /**
     * Model objects in row order. Their runtime class depends on type: DeliveryNotificationEntry,
     * NotificationOption, ReceiptModel or ConfirmationModel.
     */
    private val values: MutableList<Any> = ArrayList()
    internal val type: String
    /**
     * Human-readable name sent with every analytics event from this view.
     */
    private var typeLabel = ""
    /**
     * Created fresh per view; its addressState.options supply the push rows, and the object itself
     * is handed to applySettingsViewModel on save.
     */
    private val pushModel: BillingAddressHolder

    init {
        scrollView = multiFieldPreferenceScrollView
        container = scrollView.findViewById(R.id.multi_field_preference_container)
        topLevelButtons = scrollView.findViewById(R.id.multi_field_top_level_buttons)
        this.preferencesViewModel = preferencesViewModel
        // Placeholder layouts built from the app context; lines below replace both with the views
        // found in the scroll view.
        formRow = RelativeLayout(MainActivity.getContext())
        inputForm = RelativeLayout(MainActivity.getContext())
        this.type = type
        pushModel = BillingAddressHolder()
        // Closes any soft keyboard left open by the previous screen before the list is built.
        hideKeyboard()
        formRow = scrollView.findViewById<RelativeLayout>(R.id.multi_field_form_row)
        inputForm = scrollView.findViewById<RelativeLayout>(R.id.multi_field_form)
        // Each branch sets the analytics label, fills values from the matching state and, where an
        // add form exists, writes the form-row label "Add " plus the lowercased state text; a
        // countryCode of "Email" gives "Add email".
        when (type) {
            "deliveryNotification" -> {
                typeLabel = "delivery notification"
                // Lists of zero or one entry are left as they are. Longer lists are sorted in
                // place by the reverse-score comparator. The loop below calls getItems again, so
                // the rows follow the sorted order only when getItems returns the same list.
                val deliveryNotificationEntries = preferencesViewModel.deliveryNotificationState.getItems()
                if (deliveryNotificationEntries.size > 1) {
                    deliveryNotificationEntries.sortWith(ReverseScoreComparatorA())
                }
                for (deliveryNotificationEntry in preferencesViewModel.deliveryNotificationState.getItems()) {
                    values.add(deliveryNotificationEntry)
                }
                errorMessage = phoneErrorMessage
                // The visible-password variation with no suggestions lets a phone number or an
                // email address be typed without autocorrect; the second field, which holds a
                // name, capitalises words.
                inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf).editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                inputForm.findViewById<FloatingLabelTextFieldView>(R.id.second_multi_field_fltf).editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                (formRow.findViewById<View>(R.id.multi_field_form_label) as TextView).text = "Add " + preferencesViewModel.deliveryNotificationState.countryCode.lowercase(Locale.getDefault())
            }

            "pushNotifications" -> {
                typeLabel = "push notifications"
                // Push rows come from pushModel, not from preferencesViewModel.
                for (notificationOption in pushModel.addressState.options) {
                    values.add(notificationOption)
                }
                // Push notifications have no add form, so the row that opens it is hidden.
                formRow.visibility = View.GONE
            }

            "receipt" -> {
                typeLabel = "receipt"
                val receiptEntries = preferencesViewModel.receiptState.getItems()
                if (receiptEntries.size > 1) {
                    receiptEntries.sortWith(ReverseScoreComparatorB())
                }
                for (receiptEntry in preferencesViewModel.receiptState.getItems()) {
                    values.add(receiptEntry)
                }
                (formRow.findViewById<View>(R.id.multi_field_form_label) as TextView).text = "Add " + preferencesViewModel.receiptState.locale.lowercase(Locale.getDefault())
            }

            "confirmation" -> {
                typeLabel = "confirmation"
                val confirmationEntries = preferencesViewModel.confirmationState.getItems()
                if (confirmationEntries.size > 1) {
                    confirmationEntries.sortWith(ReverseScoreComparatorC())
                }
                for (confirmationEntry in preferencesViewModel.confirmationState.getItems()) {
                    values.add(confirmationEntry)
                }
                (formRow.findViewById<View>(R.id.multi_field_form_label) as TextView).text = "Add " + preferencesViewModel.confirmationState.description.lowercase(Locale.getDefault())
            }
        }
        // Must run before bindListeners, because listeners are attached only to rows that exist in
        // rows at that moment.
        populateRows()

        // Add click listeners to the rows and the form buttons
        bindListeners()
        val vto = scrollView.viewTreeObserver
        // The listener receives this instance and stays registered for every later layout pass of
        // the scroll view.
        vto.addOnGlobalLayoutListener(CheckoutLayoutListener(this))
    }

    /**
     * Hides the soft keyboard using the token of the current activity's root decor view, so it
     * works whichever field holds focus.
     */
    private fun hideKeyboard() {
        val imm = MainActivity.currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = MainActivity.currentActivity().window.decorView.rootView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Fixed 500 ms variant of scheduleDelayed, used by top-level cancel and by saves made outside
     * top-level mode.
     */
    private fun scheduleDefaultDelay() {
        scheduleDelayed(500L)
    }

    /**
     * Starts a new thread that runs a CheckoutPaymentDelayTask built with the delay and this view;
     * the caller does not wait for it.
     */
    private fun scheduleDelayed(duration: Long) {
        thread(block = CheckoutPaymentDelayTask(duration, this))
    }

    /**
     * Hiding first makes the following toggle open the keyboard instead of closing one that is
     * already shown.
     */
    private fun toggleKeyboard() {
        val imm = MainActivity.currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(scrollView.windowToken, 0)
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun createScheduleRunnable(): Runnable {
        return Runnable { scheduleDefaultDelay() }
    }

    /**
     * Built for the input form's cancel button. It clears the save button's click runnable so a
     * pending save cannot fire, restores the cancel ripple to full alpha (255), and starts
     * FormRevealTask on a new thread.
     */
    private fun createCancelInputRunnable(cancelButton: RippleButton): Runnable {
        return Runnable {
            val saveButton = inputForm.findViewById<RippleStretchButton>(R.id.save_multi_field_input_button)
            AnalyticsEvents.cancelPreference(typeLabel, null, "cancel button")
            saveButton.setClickRunnable(null)
            cancelButton.setRippleAlpha(255)
            thread(block = FormRevealTask(this))
        }
    }

    /**
     * Save path for editing an existing entry, identified by saveValueId. Clearing locked lets the
     * later updateSaveButton call act.
     */
    private fun createSaveInputRunnable(saveButton: RippleStretchButton, saveValueId: String): Runnable {
        return Runnable {
            locked = false
            val inputField = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf)
            val inputString = inputField.populatedText
            // Validation depends on type; see isValidInput. On failure the model is left untouched
            // and the field shows errorMessage.
            val valid = isValidInput(inputString)
            var inputString2 = ""
            if (valid) {
                if (type == "deliveryNotification") {
                    inputString2 = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.second_multi_field_fltf).populatedText
                }
                // The old padding is kept, then the bottom padding is set to the full display
                // height. updateSaveButton's failure path restores savedPaddingBottom plus the
                // error height.
                savedPaddingBottom = container.paddingBottom
                container.setPadding(0, 0, 0, MainActivity.currentActivity().windowManager.getDefaultDisplay().height)
                popoverCallback?.fadeOutErrorMessage()
                (MainActivity.currentActivity() as MainActivity).unfocusViews(scrollView)
                hideKeyboard()
                // Orientation stays locked while the save is pending; updateSaveButton's failure
                // path sets it back to unspecified.
                MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                val modelToPass: ItemContainer
                if (type == "deliveryNotification") {
                    // Every entry whose methodId equals saveValueId is updated, not just the
                    // first.
                    for (deliveryNotificationEntry in preferencesViewModel.deliveryNotificationState.getItems()) {
                        if (deliveryNotificationEntry.methodId == saveValueId) {
                            deliveryNotificationEntry.address = inputString
                            deliveryNotificationEntry.name = inputString2
                            // allowEdit becomes the inverse of the previous selection: an entry
                            // that was unselected gets true, and one already selected gets false.
                            // The cast throws if selected is null.
                            deliveryNotificationEntry.allowEdit = !(deliveryNotificationEntry.selected as Boolean)
                            deliveryNotificationEntry.selected = true
                        }
                    }
                    modelToPass = preferencesViewModel.deliveryNotificationState
                } else if (type == "confirmation") {
                    for (confirmationEntry in preferencesViewModel.confirmationState.getItems()) {
                        if (confirmationEntry.id == saveValueId) {
                            confirmationEntry.email = inputString
                            // Same pattern for postalDefault: true only when the entry was not
                            // selected before this save.
                            confirmationEntry.postalDefault = !(confirmationEntry.selected as Boolean)
                            confirmationEntry.selected = true
                            confirmationEntry.isDefault = true
                        }
                    }
                    modelToPass = preferencesViewModel.confirmationState
                } else {
                    for (receiptEntry in preferencesViewModel.receiptState.getItems()) {
                        if (receiptEntry.id == saveValueId) {
                            receiptEntry.email = inputString
                            receiptEntry.postalDefault = !(receiptEntry.selected as Boolean)
                            receiptEntry.selected = true
                            receiptEntry.isDefault = true
                        }
                    }
                    modelToPass = preferencesViewModel.receiptState
                }
                // The whole state container is passed along with the edited id so the callback can
                // act on the changed entry.
                popoverCallback?.notifyModelClosed(modelToPass, saveValueId)
            } else {
                // The invalid branch disables the save button, marks the field as being in error
                // and gives it focus back.
                saveButton.disableInteraction()
                inputField.setErrorState(true, errorMessage)
                inputField.requestFocus()
            }
            // Logged on both outcomes. The second string is empty unless the input was valid and
            // the type is deliveryNotification.
            AnalyticsEvents.saveInputValue(typeLabel, inputString + "\n" + inputString2)
        }
    }

    /**
     * Save path for a brand-new entry from the input form. Validation, padding, keyboard and
     * orientation handling match createSaveInputRunnable, but a new model object is appended
     * instead of an existing one being updated.
     */
    private fun createSaveRunnable(saveButton: RippleStretchButton): Runnable {
        return Runnable {
            locked = false
            val inputField = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf)
            val inputString = inputField.populatedText
            val valid = isValidInput(inputString)
            var inputString2 = ""
            if (valid) {
                if (type == "deliveryNotification") {
                    inputString2 = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.second_multi_field_fltf).populatedText
                }
                savedPaddingBottom = container.paddingBottom
                container.setPadding(0, 0, 0, MainActivity.currentActivity().windowManager.getDefaultDisplay().height)
                popoverCallback?.fadeOutErrorMessage()
                (MainActivity.currentActivity() as MainActivity).unfocusViews(scrollView)
                hideKeyboard()
                MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                val modelToPass: ItemContainer
                if (type == "deliveryNotification") {
                    // The new entry gets only name, address and selected here; no methodId is set
                    // in this method.
                    val entry = DeliveryNotificationEntry()
                    entry.name = inputString2
                    entry.address = inputString
                    entry.selected = true
                    preferencesViewModel.deliveryNotificationState.getItems().add(entry)
                    modelToPass = preferencesViewModel.deliveryNotificationState
                } else if (type == "confirmation") {
                    val entry = ConfirmationModel()
                    entry.email = inputString
                    entry.selected = true
                    entry.isDefault = true
                    preferencesViewModel.confirmationState.getItems().add(entry)
                    modelToPass = preferencesViewModel.confirmationState
                } else {
                    val entry = ReceiptModel()
                    entry.email = inputString
                    entry.selected = true
                    entry.isDefault = true
                    preferencesViewModel.receiptState.getItems().add(entry)
                    modelToPass = preferencesViewModel.receiptState
                }
                // The raw input text goes to the callback along with the container that now holds
                // the appended entry.
                popoverCallback?.notifyInputSubmitted(modelToPass, inputString)
            } else {
                saveButton.disableInteraction()
                inputField.setErrorState(true, errorMessage)
                inputField.requestFocus()
            }
            AnalyticsEvents.saveInputValue(typeLabel, inputString + "\n" + inputString2)
        }
    }

    /**
     * Restores the cancel ripple, logs the cancel, then starts the 500 ms delay task; no model
     * state is changed.
     */
    private fun createTopLevelCancelRunnable(cancelButton: RippleButton): Runnable {
        return Runnable {
            cancelButton.setRippleAlpha(255)
            AnalyticsEvents.cancelPreference(typeLabel, null, "cancel button")
            scheduleDefaultDelay()
        }
    }

    // Create the click runnable for the top-level save button
    private fun createTopLevelSaveRunnable(topLevelMode: Boolean): Runnable {
        return Runnable {
            // Maps each row's id text to "true" or "false" according to its checkbox; the "None"
            // row adds a "None" key too.
            val names: MutableMap<String?, String?> = HashMap()
            var hasValues = false
            var receiptHasValues = false
            for (row in rows) {
                val multiValueCheckbox = row!!.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                val dynamicText = (row.findViewById<View>(R.id.multi_field_row_id) as TextView).text.toString()
                if (multiValueCheckbox.isChecked) {
                    names[dynamicText] = "true"
                } else {
                    names[dynamicText] = "false"
                }
            }
            if (type == "deliveryNotification") {
                // Delivery notifications count as saved even when every box is unchecked, so the
                // success path runs.
                hasValues = true
                for (deliveryNotificationEntry in preferencesViewModel.deliveryNotificationState.getItems()) {
                    val comparable = deliveryNotificationEntry.methodId
                    // allowEdit marks entries whose selection changed, by comparing the strings.
                    // With selected true and an unchecked box, "true" differs from "false", so
                    // allowEdit is true. An entry with no row gets null from the map, which prints
                    // as "null".
                    deliveryNotificationEntry.allowEdit = deliveryNotificationEntry.selected.toString() != names[comparable].toString()
                    // String.toBoolean yields true only for "true" (ignoring case); an entry
                    // missing from the map gets a null selection.
                    deliveryNotificationEntry.selected = names[comparable]?.toBoolean()
                }
                popoverCallback?.notifyModelValidated(preferencesViewModel.deliveryNotificationState)
            } else if (type == "confirmation") {
                hasValues = true
                for (confirmationEntry in preferencesViewModel.confirmationState.getItems()) {
                    val comparable = confirmationEntry.id
                    // postalDefault here marks a changed selection, just as allowEdit does for
                    // delivery notifications, and isDefault follows the new selection.
                    confirmationEntry.postalDefault = confirmationEntry.selected.toString() != names[comparable].toString()
                    confirmationEntry.selected = names[comparable]?.toBoolean()
                    confirmationEntry.isDefault = names[comparable]?.toBoolean()
                }
                popoverCallback?.notifyModelValidated(preferencesViewModel.confirmationState)
            } else if (type != "pushNotifications") {
                for (receiptEntry in preferencesViewModel.receiptState.getItems()) {
                    if (names[receiptEntry.id].toString() == "true") {
                        receiptHasValues = true
                        break
                    }
                }
                if (receiptHasValues) {
                    for (receiptEntry in preferencesViewModel.receiptState.getItems()) {
                        val comparable = receiptEntry.id
                        receiptEntry.postalDefault = receiptEntry.selected.toString() != names[comparable].toString()
                        receiptEntry.selected = names[comparable]?.toBoolean()
                        receiptEntry.isDefault = names[comparable]?.toBoolean()
                    }
                    popoverCallback?.notifyModelValidated(preferencesViewModel.receiptState)
                }
            } else {
                hasValues = true
                for (notificationOption in pushModel.addressState.options) {
                    // An option whose name has no row keeps its current enabled value instead of
                    // becoming null.
                    notificationOption.enabled = names[notificationOption.name]?.toBoolean() ?: notificationOption.enabled
                }
                popoverCallback?.applySettingsViewModel(pushModel)
            }
            val saveButton = topLevelButtons.findViewById<RippleStretchButton>(R.id.multi_field_top_level_save_button)
            // The parameter shadows the field. It is true when bound to the top-level save button,
            // which shows success and then waits 250 ms. It is false when the "None" row triggers
            // a save, which goes straight to the 500 ms delay.
            if (topLevelMode && (hasValues || receiptHasValues)) {
                saveButton.setEndRunnable(Runnable { scheduleDelayed(delayMillis) })
                saveButton.showSuccess()
                AnalyticsEvents.saveInputValue(typeLabel)
            } else if (hasValues || receiptHasValues) {
                scheduleDefaultDelay()
            } else {
                saveButton.disableInteraction()
                popoverCallback?.showErrorMessage(addressRequiredMessage)
                AnalyticsEvents.saveInputValue(typeLabel)
            }
        }
    }

    // Closes the generic input form and shows the list of preference values again
    private fun closeInputForm() {
        // Reverses what opening the form did: hides the keyboard, shows the form row, top buttons
        // and value rows again, hides the form and resets the first field.
        hideKeyboard()
        val saveButton = inputForm.findViewById<RippleStretchButton>(R.id.save_multi_field_input_button)
        // Drops any collapse runnable left by updateSaveButton before the button is expanded back
        // to its normal state.
        saveButton.setCollapseRunnable(null)
        saveButton.expandButton()
        inputFormOpen = false
        formRow.visibility = View.VISIBLE
        topLevelButtons.visibility = View.VISIBLE
        inputForm.visibility = View.GONE
        val inputField = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf)
        inputField.populatedText = ""
        inputField.setErrorState(false, "")
        // The title is restored from the state text used for this type; push notifications have no
        // form and set no title here.
        popoverCallback?.slideInPopover()
        if (type == "deliveryNotification") {
            popoverCallback?.setTitle(preferencesViewModel.deliveryNotificationState.countryCode)
        } else if (type == "confirmation") {
            popoverCallback?.setTitle(preferencesViewModel.confirmationState.description)
        } else if (type == "receipt") {
            popoverCallback?.setTitle(preferencesViewModel.receiptState.locale)
        }

        // Reveal the list of preference values
        for (row in rows) {
            row!!.visibility = View.VISIBLE
        }
        popoverCallback?.fadeOutErrorMessage()
    }

    /**
     * Returns whether the text is an acceptable value for this type: a plain email address, or for
     * delivery notifications also a 10-digit phone number.
     */
    private fun isValidInput(inputString: String): Boolean {
        var inputString = inputString
        val regex = Pattern.compile("\\b\\S+@\\S+\\.\\S+\\b")
        val removeChars = Pattern.compile("[\\&\\\"\\'>\\<\\/\"]")
        val phoneMatcher = regex.matcher(inputString)
        val removeMatcher = removeChars.matcher(inputString)
        val hasRemoveChars = removeMatcher.find()
        if (type == "deliveryNotification") {
            val phoneRegex = Pattern.compile("^\\d{10}$")

            // Strip non-word characters so a formatted phone number is reduced to its digits
            if (!(phoneMatcher.matches() && !hasRemoveChars)) {
                // Of the three alternatives in this pattern, only \W can match, so every character
                // that is not a letter, digit or underscore is removed: "(555) 123-4567" becomes
                // "5551234567".
                val regex2 = Pattern.compile("/^\\s+|\\W|\\s+$/g")
                val matcher2 = regex2.matcher(inputString)
                inputString = matcher2.replaceAll("")

                // Drop a leading country code 1
                if (inputString.length == 11 && inputString.startsWith("1")) {
                    // Example: "1-555-123-4567" strips to "15551234567", which is 11 digits
                    // starting with 1 and becomes "5551234567".
                    inputString = inputString.substring(1)
                }
            }

            // The input string needs to be a valid phone number or email address
            val phoneNumberMatcher = phoneRegex.matcher(inputString)
            // A clean email never reaches the stripping block, so it is checked as-is; anything
            // else must reduce to exactly ten digits.
            return (phoneNumberMatcher.matches()
                    || (phoneMatcher.matches() && !hasRemoveChars))
        }

        // Valid email address
        return phoneMatcher.matches() && !hasRemoveChars
    }

    /**
     * Adds a "None" row with edit and delete hidden. Its id text is "None", which the click
     * handlers and syncCheckboxes use to recognise it.
     */
    private fun addNoneRow() {
        val none = MainActivity.currentActivity().layoutInflater.inflate(R.layout.bravivex_preferences_multi_field_row, null)
                    as RelativeLayout
        val noneRow = none
        (noneRow.findViewById<View>(R.id.multi_value_text) as TextView).text = "None"
        (noneRow.findViewById<View>(R.id.multi_field_row_id) as TextView).text = "None"
        (noneRow.findViewById<View>(R.id.edit_multi_value) as LinearLayout).visibility = View.INVISIBLE
        (noneRow.findViewById<View>(R.id.delete_multi_value) as LinearLayout).visibility = View.INVISIBLE

        // The 'None' row is the top row when there are no values
        if (values.size == 0) {
            noneRow.background = MainActivity.currentActivity().resources.getDrawable(R.drawable.preference_option_divider_top_background_transition)
        }
        val formRow = scrollView.findViewById<RelativeLayout>(R.id.multi_field_form_row)
        (formRow.parent as LinearLayout).addView(none, (formRow.parent as LinearLayout).indexOfChild(formRow))
        // Added to rows after the value rows, so it is the last element.
        rows.add(noneRow)
    }

    /**
     * Inflates one row per value, inserting each just before the form row so the rows keep the
     * order of values. It fills the visible text and the id text, then adds the "None" row when
     * allowed.
     */
    private fun populateRows() {
        for (`object` in values) {
            val rowView = MainActivity.currentActivity().layoutInflater.inflate(
                R.layout.bravivex_preferences_multi_field_row,
                null
            )
            as RelativeLayout
            val row = rowView
            // Compared with equals, so the first value, and any value equal to it, gets the
            // top-divider background.
            if (`object` == values[0]) {
                row.background = MainActivity.currentActivity().resources.getDrawable(R.drawable.preference_option_divider_top_background_transition)
            }
            val formRow = scrollView.findViewById<RelativeLayout>(R.id.multi_field_form_row)
            (formRow.parent as LinearLayout).addView(rowView, (formRow.parent as LinearLayout).indexOfChild(formRow))
            rows.add(row)
            // The id text written below is the lookup key for every handler and for the top-level
            // save.
            val rowId = (row.findViewById<View>(R.id.multi_field_row_id) as TextView)
            if (`object` is DeliveryNotificationEntry) {
                val dText = (row.findViewById<View>(R.id.multi_value_text) as TextView)
                val object1 = `object`
                dText.text = object1.address
                rowId.text = object1.methodId
                // The name line is shown only for a non-null, non-empty name, and the address then
                // loses its top padding to sit closer to it.
                if (object1.name != "" && object1.name != null) {
                    val dText2 = (row.findViewById<View>(R.id.second_multi_value_text) as TextView)
                    dText2.text = object1.name
                    dText2.visibility = View.VISIBLE
                    dText.setPadding(dText.paddingLeft, 0, dText.paddingRight, dText.paddingBottom)
                }

                // Hide edit/delete icons for non-editable values
                if (!(object1.canEdit as Boolean)) {
                    (row.findViewById<View>(R.id.edit_multi_value) as LinearLayout).visibility = View.INVISIBLE
                    (row.findViewById<View>(R.id.delete_multi_value) as LinearLayout).visibility = View.INVISIBLE
                }
            } else if (`object` is ConfirmationModel) {
                val dText = (row.findViewById<View>(R.id.multi_value_text) as TextView)
                val object1 = `object`
                dText.text = object1.email
                rowId.text = object1.id
                // The cast throws if canEdit is null; false hides both the edit and the delete
                // icon.
                if (!(object1.canEdit as Boolean)) {
                    (row.findViewById<View>(R.id.edit_multi_value) as LinearLayout).visibility = View.INVISIBLE
                    (row.findViewById<View>(R.id.delete_multi_value) as LinearLayout).visibility = View.INVISIBLE
                }
            } else if (`object` is ReceiptModel) {
                val dText = (row.findViewById<View>(R.id.multi_value_text) as TextView)
                val object1 = `object`
                dText.text = object1.email
                rowId.text = object1.id
                // Hide edit/delete icons for non-editable values
                if (!(object1.canEdit as Boolean)) {
                    (row.findViewById<View>(R.id.edit_multi_value) as LinearLayout).visibility = View.INVISIBLE
                    (row.findViewById<View>(R.id.delete_multi_value) as LinearLayout).visibility = View.INVISIBLE
                }
            } else if (`object` is NotificationOption) {
                val dText = (row.findViewById<View>(R.id.multi_value_text) as TextView)
                val object1 = `object`
                dText.text = object1.name
                rowId.text = object1.name
                (row.findViewById<View>(R.id.edit_multi_value) as LinearLayout).visibility = View.INVISIBLE
                (row.findViewById<View>(R.id.delete_multi_value) as LinearLayout).visibility = View.INVISIBLE
                // The description view is made visible for every push option, but only the
                // reminder option is given text here.
                val descriptionText = (row.findViewById<View>(R.id.multi_value_text_description) as TextView)
                descriptionText.visibility = View.VISIBLE

                // Show the description for the reminder option
                if (object1.name == NotificationStringsHolder.getReminderName()) {
                    descriptionText.text = NotificationStringsHolder.getDescription()
                }
                // The checkbox is moved to the top of the taller two-line row.
                val cbParams = (row.findViewById<View>(
                    R.id.multi_value_checkbox
                )
                        as FunCheckbox).layoutParams as LinearLayout.LayoutParams
                // The density is scaled before truncation. At a density of 2.625 this gives 10 px.
                cbParams.topMargin = (AppUtils.getDensity() * 4).toInt()
                // Pins the checkbox to the top of the row instead of centring it vertically.
                cbParams.gravity = Gravity.TOP
                (row.findViewById<View>(R.id.multi_value_checkbox) as FunCheckbox).layoutParams =
                    cbParams
            }
        }
        // A list that is empty or starts with a ReceiptModel gets no "None" row.
        if (values.size > 0 && values[0] !is ReceiptModel) {
            addNoneRow()
        }
    }

    /**
     * Walks rows three times to attach the tap, delete and edit handlers, then binds the form row
     * and the top-level and input-form cancel buttons. Only the input form's cancel button is
     * bound here; buildSaveRunnable and buildSaveInputRunnable in the companion return the
     * runnables for its save button.
     */
    private fun bindListeners() {
        for (row in rows) {
            // The tap handler reads the row's id, finds a readable label for analytics, and then
            // toggles checkboxes depending on whether this is the "None" row.
            row!!.setOnClickListener {
                var rowLabel: String? = null
                val comparable = (row.findViewById<View>(R.id.multi_field_row_id) as TextView).text.toString()
                val labelToPass = typeLabel
                if (type == "deliveryNotification") {
                    for (deliveryNotificationEntry in preferencesViewModel.deliveryNotificationState.getItems()) {
                        if (deliveryNotificationEntry.methodId == comparable) {
                            rowLabel = deliveryNotificationEntry.address.toString()
                            break
                        }
                    }
                } else if (type == "confirmation") {
                    for (confirmationEntry in preferencesViewModel.confirmationState.getItems()) {
                        if (confirmationEntry.id == comparable) {
                            rowLabel = confirmationEntry.email.toString()
                        }
                    }
                } else {
                    for (receiptEntry in preferencesViewModel.receiptState.getItems()) {
                        if (receiptEntry.id == comparable) {
                            rowLabel = receiptEntry.email.toString()
                            break
                        }
                    }
                }
                // Tapping a value row flips its checkbox, unless the checkbox is still animating,
                // and then turns the "None" row off.
                if ((row.findViewById<View>(R.id.multi_field_row_id) as TextView).text != "None") {
                    val checkbox = row.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                    if (!checkbox.isAnimating && !checkbox.isChecked) {
                        popoverCallback?.animateRowBackground(row)
                        checkbox.animateOn(rippleDuration, null)
                    } else if (!checkbox.isAnimating) {
                        popoverCallback?.animateRowBackground(row)
                        checkbox.animateOff(rippleDuration, null)
                    }

                    // Uncheck the None row if it is present
                    for (otherRow in rows) {
                        if ((otherRow!!.findViewById<View>(R.id.multi_field_row_id) as TextView).text == "None") {
                            val otherCheckbox = otherRow.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                            if (!otherCheckbox.isAnimating) {
                                otherCheckbox.animateOff(rippleDuration, null)
                            }
                        }
                    }
                } else {
                    // Tapping "None" turns off every other row that is not animating. It turns
                    // "None" on if it is off and then runs the top-level save right away with
                    // topLevelMode false. "None" is the last row, so the other rows' calls are
                    // issued first.
                    for (otherRow in rows) {
                        val otherCheckbox = otherRow!!.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                        if ((otherRow.findViewById<View>(R.id.multi_field_row_id) as TextView).text != "None" && !otherCheckbox.isAnimating) {
                            otherCheckbox.animateOff(rippleDuration, null)
                        } else if (!otherCheckbox.isAnimating && !otherCheckbox.isChecked) {
                            popoverCallback?.animateRowBackground(otherRow)
                            otherCheckbox.animateOn(rippleDuration, null)
                            createTopLevelSaveRunnable(false).run()
                        }
                    }
                }
                AnalyticsEvents.selectPreferenceRow(labelToPass, rowLabel)
            }
        }
        for (row in rows) {
            val deleteButton = row!!.findViewById<LinearLayout>(R.id.delete_multi_value)
            val rowContainer = row.findViewById<RelativeLayout>(R.id.multi_field_row_container)
            // The delete handler collects the row's value, its name, the state container and a
            // runnable into popoverArgs, then hands them and the row to PreferenceUndoController;
            // the model is not changed here.
            deleteButton.setOnClickListener {
                val comparable = (row.findViewById<View>(R.id.multi_field_row_id) as TextView).text.toString()
                val viewModelToPass: ItemContainer
                val updateViewModelRunnable: Runnable
                if (type == "deliveryNotification") {
                    viewModelToPass = preferencesViewModel.deliveryNotificationState
                    for (deliveryNotificationEntry in preferencesViewModel.deliveryNotificationState.getItems()) {
                        if (deliveryNotificationEntry.methodId == comparable) {
                            popoverArgs["preference_val"] = deliveryNotificationEntry.address
                            break
                        }
                    }
                    // Deferred: it clears the selection only when it is run. allowEdit takes the
                    // previous selection, so a selected entry that is removed gets true.
                    updateViewModelRunnable = Runnable {
                        for (deliveryNotificationEntry in preferencesViewModel.deliveryNotificationState.getItems()) {
                            if (deliveryNotificationEntry.methodId == comparable) {
                                deliveryNotificationEntry.setChanged(true)
                                deliveryNotificationEntry.allowEdit = deliveryNotificationEntry.selected as Boolean
                                deliveryNotificationEntry.selected = false
                            }
                        }
                    }
                    popoverArgs["preference_name"] = "delivery notification"
                } else if (type == "confirmation") {
                    viewModelToPass = preferencesViewModel.confirmationState
                    for (confirmationEntry in preferencesViewModel.confirmationState.getItems()) {
                        if (confirmationEntry.id == comparable) {
                            popoverArgs["preference_val"] = confirmationEntry.email
                            break
                        }
                    }
                    updateViewModelRunnable = Runnable {
                        for (confirmationEntry in preferencesViewModel.confirmationState.getItems()) {
                            if (confirmationEntry.id == comparable) {
                                // ignore(true) plays the role that setChanged plays for delivery
                                // notifications, and postalDefault records whether the entry had
                                // been selected.
                                confirmationEntry.ignore(true)
                                confirmationEntry.postalDefault = confirmationEntry.selected as Boolean
                                confirmationEntry.selected = false
                                confirmationEntry.isDefault = false
                            }
                        }
                    }
                    popoverArgs["preference_name"] = "confirmation"
                } else {
                    viewModelToPass = preferencesViewModel.receiptState
                    for (receiptEntry in preferencesViewModel.receiptState.getItems()) {
                        if (receiptEntry.id == comparable) {
                            popoverArgs["preference_val"] = receiptEntry.email
                            break
                        }
                    }
                    updateViewModelRunnable = Runnable {
                        for (receiptEntry in preferencesViewModel.receiptState.getItems()) {
                            if (receiptEntry.id == comparable) {
                                receiptEntry.ignore(true)
                                receiptEntry.postalDefault = receiptEntry.selected as Boolean
                                receiptEntry.selected = false
                                receiptEntry.isDefault = false
                            }
                        }
                    }
                    popoverArgs["preference_name"] = "receipt"
                }
                popoverArgs["preferenceViewModelToPass"] = viewModelToPass
                popoverArgs["updateViewModelRunnable"] = updateViewModelRunnable
                popoverArgs["rowId"] = comparable
                popoverArgs["row"] = row
                // The !! throws if setPopoverCallback has not run before a delete tap.
                val undoController = PreferenceUndoController(
                    popoverArgs as HashMap<String, Any>, popoverCallback!!, rowContainer, preferencesViewModel, this@MultiFieldPreferenceView
                )
                undoController.commitPreferenceChange(row)
            }
        }
        for (row in rows) {
            (row!!.findViewById<View>(R.id.edit_multi_value) as LinearLayout).setOnClickListener {
                var inputFormText = ""
                var secondInputFormText = ""
                var methodId = ""
                topLevelMode = false
                for (`object` in values) {
                    if (`object` is DeliveryNotificationEntry) {
                        val entry = `object`
                        if (entry.methodId == (row.findViewById<View>(R.id.multi_field_row_id) as TextView).text) {
                            inputFormText = entry.address as String
                            secondInputFormText = entry.name as String
                            methodId = entry.methodId as String
                            break
                        }
                    } else if (`object` is ConfirmationModel) {
                        if (`object`.id == (row.findViewById<View>(R.id.multi_field_row_id) as TextView).text) {
                            inputFormText = `object`.email as String
                            methodId = `object`.id as String
                            break
                        }
                    } else if (`object` is ReceiptModel) {
                        if (`object`.id == (row.findViewById<View>(R.id.multi_field_row_id) as TextView).text) {
                            inputFormText = `object`.email as String
                            methodId = `object`.id as String
                            break
                        }
                    }
                }
                AnalyticsEvents.editPreferenceRow(typeLabel, inputFormText)
                // The form update runs on a new thread with the id, while the fields below are
                // filled immediately.
                scheduleRestoreLayout(methodId)
                val inputField = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf)
                if (type == "deliveryNotification") {
                    inputForm.findViewById<FloatingLabelTextFieldView>(R.id.second_multi_field_fltf).populatedText = secondInputFormText
                }
                inputField.populatedText = inputFormText
                inputField.requestFocus()
                // Places the caret after the pre-filled text.
                inputField.editText?.setSelection(inputFormText.length)
            }
        }
        // The form row toggles the input form; opening passes an empty id to the form update,
        // which marks the form as an add rather than an edit.
        formRow.setOnClickListener {
            topLevelMode = true
            if (!inputFormOpen) {
                restoreLayout()
                AnalyticsEvents.openMultiFieldForm(typeLabel)
            } else {
                closeInputForm()
            }
        }
        val cancelButton = topLevelButtons.findViewById<RippleButton>(R.id.multi_field_top_level_cancel_button)
        cancelButton.setClickRunnable(createTopLevelCancelRunnable(cancelButton))
        val saveButton = topLevelButtons.findViewById<RippleStretchButton>(R.id.multi_field_top_level_save_button)
        saveButton.setClickRunnable(createTopLevelSaveRunnable(true))
        val inputCancelButton = inputForm.findViewById<RippleButton>(R.id.multi_field_input_form_cancel_button)
        inputCancelButton.setClickRunnable(createCancelInputRunnable(inputCancelButton))
    }

    /**
     * For delivery notifications the first field moves on with Next and the second submits with
     * Done; otherwise the single field submits with Done. In both cases the submitting field is
     * wired to the save button's editor action listener. NO_EXTRACT_UI keeps the keyboard from
     * replacing the screen with a full-screen editor.
     */
    private fun configureImeOptions() {
        if (type == "deliveryNotification") {
            val inputField = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf)
            inputField.editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT
            val secondInputField = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.second_multi_field_fltf)
            secondInputField.editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
            val saveButton = inputForm.findViewById<RippleStretchButton>(R.id.save_multi_field_input_button)
            secondInputField.editText?.setOnEditorActionListener(saveButton.onEditorActionListener)
        } else {
            val inputField = inputForm.findViewById<FloatingLabelTextFieldView>(R.id.multi_field_fltf)
            inputField.editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
            val saveButton = inputForm.findViewById<RippleStretchButton>(R.id.save_multi_field_input_button)
            inputField.editText?.setOnEditorActionListener(saveButton.onEditorActionListener)
        }
    }

    // Check the checkboxes for the saved values
    private fun syncCheckboxes() {
        // Becomes true when any checkbox is turned on; when it stays false, the "None" row is
        // checked instead.
        var foundValues = false
        for (value in values) {

            // Only selected values with a non-empty text are checked
            if (value is DeliveryNotificationEntry && (value.selected as Boolean) && value.address != "") {
                for (row in rows) {
                    if ((row!!.findViewById<View>(R.id.multi_field_row_id) as TextView).text == value.methodId) {
                        val checkbox = row.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                        // A 1 ms animation sets the checkbox state with no visible transition.
                        checkbox.animateOn(1, null)
                        foundValues = true
                    }
                }
            } else if (value is ConfirmationModel && (value.selected as Boolean) && value.email != "") {
                for (row in rows) {
                    if ((row!!.findViewById<View>(R.id.multi_field_row_id) as TextView).text == value.id) {
                        val checkbox = row.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                        checkbox.animateOn(1, null)
                        foundValues = true
                    }
                }
            } else if (value is ReceiptModel && (value.selected as Boolean) && value.email != "") {
                for (row in rows) {
                    if ((row!!.findViewById<View>(R.id.multi_field_row_id) as TextView).text == value.id) {
                        val checkbox = row.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                        checkbox.animateOn(1, null)
                        foundValues = true
                    }
                }
            } else if (value is NotificationOption) {
                // Push options are checked by their enabled flag, with no text condition.
                if (value.enabled) {
                    for (row in rows) {
                        if ((row!!.findViewById<View>(R.id.multi_field_row_id) as TextView).text == value.name) {
                            val checkbox = row.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                            checkbox.animateOn(1, null)
                            foundValues = true
                        }
                    }
                }
            }
        }
        if (!foundValues) {
            // The "None" row is matched by its visible text. Receipt lists have no such row, so
            // nothing is checked for them when no receipt is selected.
            for (r in rows) {
                if ((r!!.findViewById<View>(R.id.multi_value_text) as TextView).text == "None") {
                    val noneCheckbox = r.findViewById<FunCheckbox>(R.id.multi_value_checkbox)
                    noneCheckbox.animateOn(1, null)
                    return
                }
            }
        }
    }

    /**
     * An empty id asks the delayed form update to open the form for a new entry.
     */
    private fun restoreLayout() {
        scheduleRestoreLayout("")
    }

    private fun scheduleRestoreLayout(input: String) {
        // Runs DelayedFormUpdate with this view and the id on a new thread; the caller does not
        // wait for it.
        thread(block = DelayedFormUpdate(this, input))
    }

    /**
     * Prepares both button pairs for the callback's layout: the input-form save background becomes
     * fully transparent, each cancel button is measured with unspecified size, and
     * layoutActionButtons is then called once per pair.
     */
    fun measureButtons() {
        val save = inputForm.findViewById<RippleStretchButton>(R.id.save_multi_field_input_button)
        val cancel = inputForm.findViewById<RippleButton>(R.id.multi_field_input_form_cancel_button)
        val drawable = save.background
        drawable?.alpha = 0
        cancel.measure(0, 0)
        // While the form is open, focusable views are disabled during measurement.
        if (inputFormOpen) {
            (MainActivity.currentActivity() as MainActivity).disableFocusViews()
        }
        popoverCallback?.layoutActionButtons(save, cancel, scrollView)
        val topLevelSave = scrollView.findViewById<RippleStretchButton>(R.id.multi_field_top_level_save_button)
        val topLevelCancel = scrollView.findViewById<RippleButton>(R.id.multi_field_top_level_cancel_button)
        topLevelCancel.measure(0, 0)
        popoverCallback?.layoutActionButtons(topLevelSave, topLevelCancel, scrollView)
    }

    /**
     * True when at least one value was loaded; the "None" row does not count.
     */
    fun hasValues(): Boolean {
        return values.size > 0
    }

    fun setPopoverCallback(popoverCallback: PreferencesPopoverCallback) {
        this.popoverCallback = popoverCallback
    }

    /**
     * Finishes a save begun by a save runnable; while locked is true it does nothing. On failure
     * it expands the button, and the collapse runnable restores focus, shows the error, resets the
     * padding and unlocks orientation.
     */
    fun updateSaveButton(success: Boolean, errorText: String?) {
        val savedButton = inputForm.findViewById<RippleStretchButton>(R.id.save_multi_field_input_button)
        if (success && !locked) {
            savedButton.showSuccess()
        } else if (!locked) {
            savedButton.setCollapseRunnable(object : Runnable {
                override fun run() {
                    var errorHeight = 0
                    (MainActivity.currentActivity() as MainActivity).focusViews(scrollView)
                    if (errorText != null && errorText != "") {
                        // The cast throws if popoverCallback is null at this point. The returned
                        // height is added to the padding, so 24 saved plus a 60 error gives 84.
                        errorHeight = popoverCallback?.showErrorMessage(errorText) as Int
                    } else {
                        popoverCallback?.showErrorMessage("")
                    }
                    container.setPadding(0, 0, 0, savedPaddingBottom + errorHeight)
                    // Undoes the orientation lock set by the save runnables.
                    MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            })
            savedButton.expandButton()
        }
    }

    /**
     * Static wrappers that let code outside the class read private fields and call private methods
     * of a given instance.
     */
    companion object {
        @JvmStatic
        fun getPopoverCallback(self: MultiFieldPreferenceView) = self.popoverCallback

        @JvmStatic
        fun getPreferencesViewModel(self: MultiFieldPreferenceView) = self.preferencesViewModel

        @JvmStatic
        fun getTopLevelButtons(self: MultiFieldPreferenceView) = self.topLevelButtons

        @JvmStatic
        fun getPopoverName(self: MultiFieldPreferenceView) = self.type

        @JvmStatic
        fun getValues(self: MultiFieldPreferenceView) = self.values

        @JvmStatic
        fun getRows(self: MultiFieldPreferenceView) = self.rows

        @JvmStatic
        fun getSavedPaddingBottom(self: MultiFieldPreferenceView) = self.savedPaddingBottom

        /**
         * Returns the add-new-entry save runnable for the input form's save button.
         */
        @JvmStatic
        fun buildSaveRunnable(self: MultiFieldPreferenceView, saveButton: RippleStretchButton): Runnable {
            return self.createSaveRunnable(saveButton)
        }

        @JvmStatic
        fun onCloseInputForm(self: MultiFieldPreferenceView): Unit {

            return self.closeInputForm()
        }

        /**
         * Must track whether the form is shown, because the form-row click and measureButtons both
         * branch on it.
         */
        @JvmStatic
        fun setInputFormOpen(self: MultiFieldPreferenceView, value: Boolean): Unit {

            self.inputFormOpen = value
        }

        /**
         * Setting true makes updateSaveButton ignore results until the next save clears it.
         */
        @JvmStatic
        fun setLocked(self: MultiFieldPreferenceView, value: Boolean): Unit {

            self.locked = value
        }

        @JvmStatic
        fun runConfigureImeOptions(self: MultiFieldPreferenceView): Unit {

            return self.configureImeOptions()
        }

        @JvmStatic
        fun runSyncCheckboxes(self: MultiFieldPreferenceView): Unit {

            return self.syncCheckboxes()
        }

        @JvmStatic
        fun runRestoreLayout(self: MultiFieldPreferenceView): Unit {

            return self.restoreLayout()
        }

        /**
         * Same as scheduleDelayed: starts the delay task on a new thread after the given number of
         * milliseconds.
         */
        @JvmStatic
        fun postWithDelay(self: MultiFieldPreferenceView, delayMs: Long): Unit {

            return self.scheduleDelayed(delayMs)
        }

        @JvmStatic
        fun requestToggleKeyboard(self: MultiFieldPreferenceView): Unit {

            return self.toggleKeyboard()
        }

        @JvmStatic
        fun buildScheduleRunnable(self: MultiFieldPreferenceView): Runnable {
            return self.createScheduleRunnable()
        }

        /**
         * Returns the runnable that edits the entry whose id equals saveValueId.
         */
        @JvmStatic
        fun buildSaveInputRunnable(self: MultiFieldPreferenceView, saveButton: RippleStretchButton, saveValueId: String): Runnable {

            return self.createSaveInputRunnable(saveButton, saveValueId)
        }

        @JvmStatic
        fun getInputForm(self: MultiFieldPreferenceView) = self.inputForm

        @JvmStatic
        fun isTopLevelMode(self: MultiFieldPreferenceView) = self.topLevelMode

        @JvmStatic
        fun getFormRow(self: MultiFieldPreferenceView) = self.formRow

        @JvmStatic
        fun getContainer(self: MultiFieldPreferenceView) = self.container

        @JvmStatic
        fun getScrollView(self: MultiFieldPreferenceView) = self.scrollView
    }
}
