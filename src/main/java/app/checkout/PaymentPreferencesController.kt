/*
 * Drives a payment-preferences popover inside a scroll view: it lists saved payments as rows, lets
 * the user select, edit or delete one, and shows an inline form for adding or editing a card. The
 * view model's payment items are the shared state. Row clicks and save runnables rewrite their
 * selected, isDefault and available flags, then report through the PreferencesPopoverCallback.
 * Form opening, delayed keyboard hiding and card-field refreshes run as tasks on background
 * threads. The preference type decides between a popover-only flow and a flow with main PAY and
 * cancel buttons, and updateButtons maps each save result onto those buttons.
 */
package app.checkout

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.analytics.AnalyticsEvents
import app.bravivex.PreferencesPopoverCallback
import app.ui.AppUtils
import checkout.PaymentValue
import checkout.PreferencesState
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CreditCardFloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.DateFloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldViewAutocompleteEditText
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.concurrent.thread
import java.util.Calendar

/**
 * Takes its layout, model and mode from the constructor. Most views are looked up again by id on
 * each use instead of being cached, so the view tree must hold exactly the ids used here.
 * setPopoverCallback has to be called before any delete click, because that path dereferences the
 * callback with !!.
 */
class PaymentPreferencesController(
    paymentScrollView: ScrollView,
    preferencesViewModel: PreferencesState,
    paymentPreferenceType: PreferenceType
) : ToggleState() {

    internal val preferenceType = paymentPreferenceType
    internal val scrollView = paymentScrollView
    internal val paymentContainer = scrollView.findViewById(R.id.payment_container) as LinearLayout
    internal val viewModel = preferencesViewModel
    private val animationDistance = 300
    /**
     * Placeholder layouts that init replaces at once with the real form row and form found in the
     * scroll view.
     */
    internal var paymentFormRow = RelativeLayout(MainActivity.appContext())
    internal var paymentForm = RelativeLayout(MainActivity.appContext())
    /**
     * Cleared by both save runnables; updateButtons in the order-pad mode reacts to a result only
     * while this is false and the form is open.
     */
    internal var saving = true
    internal val paymentRows = mutableListOf<RelativeLayout>() 
    internal var addingNew = true
    internal var popoverCallback: PreferencesPopoverCallback? = null
    /**
     * A single map shared by every row's delete button. Each click overwrites its keys and hands
     * the map to PreferenceUndoController, so entries from an earlier click stay in it until they
     * are overwritten.
     */
    private val pendingArgs = HashMap<String, Any?>()
    /**
     * Set on the first row selection when there is no main payment button. Nothing in this class
     * clears it, so from then on rows only animate their background.
     */
    private var rowSelectionLocked = false
    /**
     * A snapshot of the model's items taken in init. Items added later by createNewSaveRunnable go
     * only into the model, not into this list, and the edit handler and checkSelectedRow read only
     * this list.
     */
    private val paymentList = mutableListOf<PaymentValue>()
    internal var inputPaymentButton: RippleStretchButton? = null
    internal var inputCancelButton: RippleButton? = null
    internal var mainPaymentButton: RippleStretchButton? = null
    internal var mainCancelButton: RippleButton? = null
    private var enabledFlag = false
    internal var formOpen = false
    internal var bottomPadding = 0

    init {
        hideKeyboard()
        paymentFormRow = scrollView.findViewById(R.id.payment_form_row) as RelativeLayout
        paymentForm = scrollView.findViewById(R.id.payment_form) as RelativeLayout
        // The list holds the same PaymentValue references as the model, so flag changes made
        // through the model are visible here.
        for(payment in viewModel.paymentState.items) {
            paymentList.add(payment)
        }
        paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.name_field_fltf).editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf).editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        // With no saved payments there are no rows to pick, so the add form opens straight away
        // and is tracked as an add; otherwise one row is built per payment.
        if(paymentList.isEmpty()) {
            openPaymentForm(false)
            AnalyticsEvents.trackAddPayment("payment")
        } else {
            populateRows()
        }
        bindCardViews()
        setupAutocomplete()
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(
            SelfRemovingLayoutListener(
                this
            )
        )
        // Specific preference type setups
        if(preferenceType == PreferenceType.ORDER_PAD_PREFERENCES) {
            adjustRowPadding()
        } else if(preferenceType == PreferenceType.PLACED_ORDER_PREFERENCES) {
            setupPlacedOrderButtons()
        }
        // Runs last because it iterates paymentRows, which populateRows has filled by this point.
        attachListeners()
    }

    /**
     * Starts PaymentFormTask on a new thread and returns without waiting for it. Callers that fill
     * form fields right afterwards do so on the calling thread, alongside the task.
     */
    private fun runPaymentForm(
        paymentId: String,
        isEditing: Boolean,
        layout: RelativeLayout?
    ) {
        thread(
            block = PaymentFormTask(
                this,
                isEditing,
                layout,
                paymentId
            )
        )
    }

    /**
     * Opens the form for a new card: an empty id and no row layout.
     */
    private fun openPaymentForm(isEditing: Boolean) {
        runPaymentForm("", isEditing, null)
    }
    
    private fun hideKeyboard() {
        val inputManager = (MainActivity.currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        // Uses the decor view's token, so this works whatever view currently holds focus.
        inputManager.hideSoftInputFromWindow(MainActivity.currentActivity().window.decorView.rootView.windowToken, 0)
    }
    
    private fun scheduleHideKeyboard() {
        // Waits 500 ms before hiding the keyboard, giving row and form animations a moment first.
        postHideKeyboard(500L)
    }
    
    private fun postHideKeyboard(delayMillis: Long) {
        thread(
            block = PaymentDelayTask(
                delayMillis,
                this
            )
        )
    }

    /**
     * Hides the keyboard for the scroll view's window first, then toggles it with SHOW_IMPLICIT,
     * so the toggle starts from the hidden state.
     */
    internal fun showKeyboard() {
        val manager = MainActivity.currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(scrollView.windowToken, 0)
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }
    
    internal fun createKeyboardRunnable(): Runnable {
        return Runnable { scheduleHideKeyboard() }
    }

    /**
     * The watcher gets the controller as well as the field, so it can reach the companion helpers
     * such as updateCardAutocompleteStatic.
     */
    private fun createCardTextWatcher(text: EditText): TextWatcher {
        return WhitespaceStripWatcher(text, this)
    }

    /**
     * Builds the cancel action for either cancel button. It detaches the input payment button's
     * click action and restores the ripple alpha to 255. The main cancel only schedules a keyboard
     * hide, while the form's cancel starts a CreditCardRefreshTask thread.
     */
    private fun createCancelRunnable(
        button: RippleButton,
        isMainCancel: Boolean
    ): Runnable {
        return Runnable {
            inputPaymentButton = paymentForm.findViewById(R.id.input_form_payment_button ) as RippleStretchButton?
            AnalyticsEvents.trackPaymentButton("payment", null, "cancel button")
            inputPaymentButton?.clickRunnable = null
            button.setRippleAlpha(255)
            if(isMainCancel) {
                scheduleHideKeyboard()
            } else {
                thread(
                    block = CreditCardRefreshTask(
                        this
                    )
                )
            }
        }
    }

    /**
     * Save action for editing an existing card. Only the nickname and the expiration date can
     * change. On success the edited payment becomes the sole selected default and the callback
     * gets the updated state; on failure the button is disabled and the field errors stay shown.
     */
    internal fun createUpdateRunnable(
        button: RippleStretchButton,
        paymentId: String
    ): Runnable {
        return Runnable {
            saving = false
            val formNickname = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)
            val expdField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
            // Clears old errors first, so only the failures from this validation run stay visible.
            expdField.setErrorState( false, "")
            formNickname.setErrorState( false, "")
            if(validateExistingCard()) {
                // Keeps the current bottom padding so the failure path in updateButtons can put it
                // back, then pads by the full display height. Orientation stays locked until that
                // path sets it to unspecified.
                bottomPadding = paymentContainer.paddingBottom
                paymentContainer.setPadding(0, 0, 0, MainActivity.currentActivity().windowManager.defaultDisplay.height)
                popoverCallback?.fadeOutErrorMessage()
                (MainActivity.currentActivity() as MainActivity).unfocusViews(scrollView)
                hideKeyboard()
                MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                val nickname = formNickname.populatedText
                val expirationDateText = expdField.populatedText
                // Expects MM/YY text, already checked by validateExistingCard. For "07/29" the
                // month becomes "7", because the int round trip drops the leading zero.
                val month = expirationDateText.substring(0, 2).toInt().toString()
                val year = buildExpirationYear(expirationDateText)
                for (payment in viewModel.paymentState.items) {
                    if(payment.id == paymentId) {
                        payment.expirationMonth = month
                        payment.expirationYear = year
                        // An empty nickname leaves the stored one as it was.
                        if (nickname.isNotEmpty()) payment.nickname = nickname
                        // available ends up true only on payments whose selected state flips. If A
                        // was selected and B is saved, A and B get available true and the rest
                        // false; saving the already selected A sets it false everywhere.
                        payment.available = !(payment.selected as Boolean)
                        payment.selected = true
                        payment.isDefault = true
                    } else {
                        // A cast on selected that throws if the value is null or not a Boolean;
                        // this holds in every place the flags are rewritten.
                        payment.available = payment.selected as Boolean
                        payment.selected = false
                        payment.isDefault = false
                    }
                }
                popoverCallback?.onPaymentUpdated(viewModel.paymentState, paymentId)
                AnalyticsEvents.trackPaymentSave("payment", nickname)
            } else {
                button.disableInteraction()
            }
        }
    }

    /**
     * Puts the first two digits of the current year in front of the text after the slash. In 2024,
     * "07/29" gives "20" + "29" = "2029". Text longer than five characters would keep the extra
     * characters after the slash.
     */
    private fun buildExpirationYear(expirationDateText: String): String {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        val expirationYear = expirationDateText.substring(3)
        return currentYear.substring(0, 2) + expirationYear
    }

    /**
     * Built for a row after an edit: it closes and clears the form, checks the row, and copies the
     * payment's new nickname into the row label if it has one.
     */
    internal fun createRefreshRunnable(
        layout: RelativeLayout,
        paymentId: String
    ): Runnable {
        return Runnable {
            resetForm()
            selectRow(
                layout
            )
            for (payment in viewModel.paymentState.items) {
                if(payment.id == paymentId && payment.nickname != null) {
                    layout.findViewById<TextView>(R.id.payment_text).text = payment.nickname
                }
            }
            hideKeyboard()
        }
    }

    /**
     * Save action for a new card. After validation it builds a selected default PaymentValue from
     * the form, unselects all existing items, appends the new one to the model and reports through
     * onPaymentAdded. On failure it disables the button and leaves the errors shown.
     */
    internal fun createNewSaveRunnable(button: RippleStretchButton): Runnable {
        return Runnable {
            saving = false
            val formNamefield = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.name_field_fltf)
            val formCCNumberField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.cc_number_field_fltf)
            val formNickname = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)
            val expdField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
            formNamefield.setErrorState( false, "")
            formCCNumberField.setErrorState( false, "")
            expdField.setErrorState( false, "")
            formNickname.setErrorState( false, "")
            if(validateNewCard()) {
                bottomPadding = paymentContainer.paddingBottom
                paymentContainer.setPadding(0, 0, 0, MainActivity.currentActivity().windowManager.defaultDisplay.height)
                popoverCallback?.fadeOutErrorMessage()
                (MainActivity.currentActivity() as MainActivity).unfocusViews(scrollView)
                hideKeyboard()
                MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                // Whitespace is stripped before toLong; validateNewCard has already rejected empty
                // or invalid numbers, so the parse gets digits.
                val cardNumber = formCCNumberField.populatedText.replace("\\s+".toRegex(), "")
                val name = formNamefield.populatedText
                val nickname = formNickname.populatedText
                val expirationDateText = expdField.populatedText
                val month = expirationDateText.substring(0, 2).toInt().toString()
                val year = buildExpirationYear(expirationDateText)
                // The checkbox state goes through a String and back to Boolean through toBoolean,
                // which returns true only for "true".
                val shouldSave = paymentForm.findViewById<FunCheckbox>(R.id.save_payment_when_adding_checkbox).isChecked.toString()
                val payment = PaymentValue().apply {
                    this.cardNumber = cardNumber.toLong()
                    this.expirationMonth = month
                    this.expirationYear = year
                    this.name = name
                    this.nickname = nickname
                    this.shouldSave = shouldSave.toBoolean()
                    this.selected = true
                    this.isDefault = true
                }
                // Unselects the existing items before the new one is added, so the loop never
                // touches the new payment. available follows the same flip rule as the other
                // selection paths.
                for (existingPayment in viewModel.paymentState.items) {
                    existingPayment.available = existingPayment.selected as Boolean
                    existingPayment.selected = false
                    existingPayment.isDefault = false
                }
                viewModel.paymentState.items.add(payment)
                popoverCallback?.onPaymentAdded(viewModel.paymentState)
                AnalyticsEvents.trackPaymentSave("payment", nickname)
            } else {
                button.disableInteraction()
            }
        }
    }

    /**
     * Closes the form and puts the list view back. It clears errors and text in all four fields,
     * restores the popover and its title, shows every row, and in the placed-order mode shows the
     * main buttons again.
     */
    private fun resetForm() {
        hideKeyboard()
        inputPaymentButton = paymentForm.findViewById(R.id.input_form_payment_button ) as RippleStretchButton?
        inputPaymentButton?.collapseRunnable = null
        inputPaymentButton?.expandButton()
        formOpen = false
        paymentFormRow.visibility = View.VISIBLE
        paymentForm.visibility = View.GONE
        val formNamefield = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.name_field_fltf)
        val formCCNumberField = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.cc_number_field_fltf)
        val expdField = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
        val formNickname = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)
        formNamefield.setErrorState( false, "")
        formCCNumberField.setErrorState( false, "")
        expdField.setErrorState( false, "")
        formNickname.setErrorState( false, "")
        formNamefield.setPopulatedText("")
        formCCNumberField.setPopulatedText("")
        expdField.setPopulatedText("")
        formNickname.setPopulatedText("")
        popoverCallback?.slideInPopover()
        // The order-pad mode titles the popover with the locale alone; the other mode puts
        // "Payment for " in front of it.
        if(preferenceType == PreferenceType.ORDER_PAD_PREFERENCES) {
            popoverCallback?.setTitle(viewModel.paymentState.locale)
        } else {
            popoverCallback?.setTitle("Payment for " + viewModel.paymentState.locale)
        }
        paymentRows.forEach {
            it.visibility = View.VISIBLE
        }
        if (preferenceType == PreferenceType.PLACED_ORDER_PREFERENCES) {
            mainCancelButton?.visibility = View.VISIBLE
            mainPaymentButton?.visibility = View.VISIBLE
        }
        popoverCallback?.fadeOutErrorMessage()
    }

    /**
     * Runs every check with no early return, so each bad field gets its own error. Every failure
     * calls requestFocus, so focus ends on the last failing field in the order nickname,
     * expiration, card number, name; a bad name always takes focus.
     */
    private fun validateNewCard(): Boolean {
        val formNamefield = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.name_field_fltf)
        val formCCNumberField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.cc_number_field_fltf)
        val formNickname = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)
        val expdField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
        val cleanedCardNumber = formCCNumberField.populatedText.replace("\\s+".toRegex(), "")
        val name = formNamefield.populatedText
        val nickname = formNickname.populatedText
        val expirationDateText = expdField.populatedText
        var isValid = true
        // The nickname is optional for a new card, but it is rejected if
        // AppUtils.isValidCreditCard accepts it.
        if (nickname.isNotEmpty() && AppUtils.isValidCreditCard(nickname)) {
            formNickname.setErrorState( true, "The nickname cannot contain your credit card number.")
            popoverCallback?.resetScrollFlag()
            formNickname.requestFocus()
            isValid = false
        }
        // Fewer than five characters counts as no date. Otherwise the first two characters must
        // parse as an int, or toInt throws.
        if (expirationDateText.length < 5) {
            expdField.setErrorState( true, "Please enter an expiration date.")
            popoverCallback?.resetScrollFlag()
            expdField.requestFocus()
            isValid = false
        } else {
            val month = expirationDateText.substring(0, 2).toInt()
            val year = buildExpirationYear(expirationDateText).toInt()
            if (month > 12 || month < 1) {
                expdField.setErrorState( true, "This is not a valid expiration month.")
                popoverCallback?.resetScrollFlag()
                expdField.requestFocus()
                isValid = false
            } else if (Calendar.getInstance().get(Calendar.YEAR) == year && Calendar.getInstance()
                    .get(Calendar.MONTH) + 1 > month || Calendar.getInstance().get(Calendar.YEAR) > year) {
                expdField.setErrorState( true, "This card has already expired. Please verify the expiration date or try another card.")
                popoverCallback?.resetScrollFlag()
                expdField.requestFocus()
                isValid = false
            } else if (year > Calendar.getInstance().get(Calendar.YEAR) + 15) {
                expdField.setErrorState( true, "Credit card expiration date is too far in the future.")
                popoverCallback?.resetScrollFlag()
                expdField.requestFocus()
                isValid = false
            }
        }
        // The number is checked after whitespace is stripped, so a field holding only spaces
        // counts as empty.
        if (cleanedCardNumber == "") {
            formCCNumberField.setErrorState( true, "Please enter a credit card number.")
            popoverCallback?.resetScrollFlag()
            formCCNumberField.requestFocus()
            isValid = false
        } else if (!AppUtils.isValidCreditCard(cleanedCardNumber)) {
            formCCNumberField.setErrorState( true, "Please enter a valid Visa, MasterCard, or American Express card number.")
            popoverCallback?.resetScrollFlag()
            formCCNumberField.requestFocus()
            isValid = false
        }
        if (name == "") {
            formNamefield.setErrorState( true, "Please fill in the cardholder's name.")
            popoverCallback?.resetScrollFlag()
            formNamefield.requestFocus()
            isValid = false
        } else if (AppUtils.isValidCreditCard(name)) {
            formNamefield.setErrorState( true, "The cardholder name cannot contain your credit card number.")
            popoverCallback?.resetScrollFlag()
            formNamefield.requestFocus()
            isValid = false
        }
        return isValid
    }

    /**
     * Validates only what an edit can change. Unlike the new-card form, an empty nickname is an
     * error here. The expiration checks are the same as in validateNewCard.
     */
    private fun validateExistingCard(): Boolean {
        val formNickname = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)
        val expdField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
        val nickname = formNickname.populatedText
        val expirationDateText = expdField.populatedText
        var isValid = true
        if (nickname.isNotEmpty()) {
            if (AppUtils.isValidCreditCard(nickname)) {
                formNickname.setErrorState( true, "The nickname cannot contain your credit card number.")
                popoverCallback?.resetScrollFlag()
                formNickname.requestFocus()
                isValid = false
            }
        } else {
            formNickname.setErrorState( true, "Please enter a nickname.")
            popoverCallback?.resetScrollFlag()
            formNickname.requestFocus()
            isValid = false
        }
        if(expirationDateText.length < 5) {
            expdField.setErrorState( true, "Please enter an expiration date.")
            popoverCallback?.resetScrollFlag()
            expdField.requestFocus()
            isValid = false
        } else {
            val month = expirationDateText.substring(0, 2).toInt()
            val year = buildExpirationYear(expirationDateText).toInt()
            if (month > 12 || month < 1) {
                expdField.setErrorState( true, "This is not a valid expiration month.")
                popoverCallback?.resetScrollFlag()
                expdField.requestFocus()
                isValid = false
            } else if (Calendar.getInstance().get(Calendar.YEAR) == year && Calendar.getInstance().get(Calendar.MONTH) + 1 > month || Calendar.getInstance().get(Calendar.YEAR) > year) {
                // Expiration date is before current date
                expdField.setErrorState( true, "This card has already expired. Please verify the expiration date or try another card.")
                popoverCallback?.resetScrollFlag()
                expdField.requestFocus()
                isValid = false
            } else if (year > Calendar.getInstance().get(Calendar.YEAR) + 15) {
                // Expiration date is too far in the future
                expdField.setErrorState( true, "Credit card expiration date is too far in the future.")
                popoverCallback?.resetScrollFlag()
                expdField.requestFocus()
                isValid = false
            }
        }
        return isValid
    }

    /**
     * Inflates one row per payment and inserts each just before the add-payment form row, so rows
     * keep list order above it. The hidden payment_row_id text carries the payment id that later
     * handlers match on.
     */
    private fun populateRows() {
        for (payment in paymentList) {
            val row = (MainActivity.currentActivity().layoutInflater
                .inflate(R.layout.bravivex_preferences_payment_row, null)) as RelativeLayout
            // The comparison uses equals, so any payment equal to the first one also gets the
            // top-divider background.
            if(payment == paymentList[0]) {
                row.background = MainActivity.currentActivity().resources.getDrawable(R.drawable.preference_option_divider_top_background_transition)
            }
            val newRowSpot = scrollView.findViewById(R.id.payment_form_row) as RelativeLayout
            val parentView = newRowSpot.parent as LinearLayout
            parentView.addView(row, parentView.indexOfChild(newRowSpot))
            paymentRows.add(row)
            val rowId = row.findViewById<TextView>(R.id.payment_row_id)
            // Id "0" is shown as "Open Account", with no edit or delete controls.
            if(payment.id != "0") {
                row.findViewById<TextView>(R.id.payment_text).text = payment.nickname
            } else {
                row.findViewById<TextView>(R.id.payment_text).text = "Open Account"
                row.findViewById<LinearLayout>(R.id.edit_payment).visibility = View.INVISIBLE
                row.findViewById<LinearLayout>(R.id.delete_payment).visibility = View.INVISIBLE
            }
            rowId.text = payment.id
            // A cast on canEdit that throws if it is null; false hides the edit and delete
            // controls even when the id is not "0".
            if(!(payment.canEdit as Boolean)) {
                row.findViewById<LinearLayout>(R.id.edit_payment).visibility = View.INVISIBLE
                row.findViewById<LinearLayout>(R.id.delete_payment).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Suggests the logged-in contact name after one typed character when the name field supports
     * autocomplete, and attaches the whitespace watcher to the card number field.
     */
    private fun setupAutocomplete() {
        // Autocomplete for form name field
        val formNameFieldET = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.name_field_fltf).editText
        if (formNameFieldET is FloatingLabelTextFieldViewAutocompleteEditText) {
            val loginValue = MainActivity.getLoginData()
            val suggestedValues = if (loginValue != null) arrayOf<String>(loginValue.contactName) else emptyArray()
            val nameArrayAdapter = ArrayAdapter(MainActivity.currentActivity(), android.R.layout.simple_list_item_1, suggestedValues)
            formNameFieldET.setAdapter(nameArrayAdapter)
            formNameFieldET.threshold = 1
        }
        val cardField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.cc_number_field_fltf).editText
        cardField?.addTextChangedListener(createCardTextWatcher(cardField))
    }

    /**
     * Links card number to expiration and expiration to nickname, so each field can pass input on
     * to the next one.
     */
    private fun bindCardViews() {
        val cardView = scrollView.findViewById<CreditCardFloatingLabelTextFieldView>(R.id.cc_number_field_fltf)
        val expirationView = scrollView.findViewById<DateFloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
        val nicknameView = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)
        cardView.linkedField = expirationView
        expirationView.linkedField = nicknameView
    }

    /**
     * Wires up every row's select, delete and edit handlers, the add-row toggle, the form's cancel
     * and save-card checkbox, and, in the placed-order mode, the main PAY and cancel buttons.
     * Handlers are attached only to rows that exist at this point.
     */
    private fun attachListeners() {
        paymentRows.forEach { row ->
            row.setOnClickListener {
                val checkbox = row.findViewById<FunCheckbox>(R.id.payment_checkbox)
                val rowId = row.findViewById<TextView>(R.id.payment_row_id).text.toString()
                var selected: String? = null
                var cached: String? = null
                // A click selects only when selection is unlocked and the row is not already
                // checked. Other clicks animate the background only, and only while unlocked.
                if (!rowSelectionLocked && !checkbox.isChecked) {
                    popoverCallback?.animateRowBackground(row)
                    if(mainPaymentButton == null) rowSelectionLocked = true
                    paymentRows.forEach { otherRow ->
                        if(otherRow != row) {
                            // Other rows animate off with a distance of 1, so they switch off
                            // almost at once, while the clicked row animates on over the full
                            // distance.
                            otherRow.findViewById<FunCheckbox>(R.id.payment_checkbox)!!.animateOff(
                                1, null)
                        } else {
                            checkbox.animateOn(animationDistance, null)
                        }
                    }
                    // selected records the clicked payment's nickname and cached records the
                    // nickname of the payment that was selected before. Both go to analytics and
                    // stay null when nothing was selected.
                    for (payment in viewModel.paymentState.items) {
                        if(payment.id == rowId) {
                            selected = payment.nickname.toString()
                            payment.available = !(payment.selected as Boolean)
                            payment.selected = true
                            payment.isDefault = true
                        } else {
                            if(payment.selected as Boolean) {
                                cached = payment.nickname.toString()
                            }
                            payment.available = payment.selected as Boolean
                            payment.selected = false
                            payment.isDefault = false
                        }
                    }
                    // Only the order-pad mode pushes each selection to the callback right away;
                    // the placed-order mode waits for the PAY button.
                    if(preferenceType == PreferenceType.ORDER_PAD_PREFERENCES) {
                        popoverCallback?.notifyModelSelected(viewModel.paymentState, rowId)
                    }
                } else {
                    if(!rowSelectionLocked) popoverCallback?.animateRowBackground(row)
                }
                if(preferenceType == PreferenceType.ORDER_PAD_PREFERENCES) {
                    AnalyticsEvents.trackPreferenceChange("payment", selected, cached)
                    scheduleHideKeyboard()
                }
            }
        }
        // Delete does not remove anything here. It stores the nickname, type, state, row and a
        // deferred model update in pendingArgs and hands them to PreferenceUndoController. The
        // deferred runnable marks the payment unused and unselects it.
        paymentRows.forEach { row ->
            val deleteButton = row.findViewById<LinearLayout>(R.id.delete_payment)
            val highlightScreenEdges = row.findViewById<RelativeLayout>(R.id.payment_row_container)
            val rowId = row.findViewById<TextView>(R.id.payment_row_id).text.toString()
            var updateViewModelRunnable: Runnable? = null
            deleteButton.setOnClickListener {
                for (payment in viewModel.paymentState.items) {
                    if(payment.id == row.findViewById<TextView>(R.id.payment_row_id).text.toString()) {
                        pendingArgs["preference_val"] = payment.nickname
                        break
                    }
                }
                updateViewModelRunnable = Runnable {
                    for (payment in viewModel.paymentState.items) {
                        if(payment.id == row.findViewById<TextView>(R.id.payment_row_id).text.toString()) {
                            payment.setUnusedFlag(true)
                            payment.available = payment.selected as Boolean
                            payment.selected = false
                            payment.isDefault = false
                            break
                        }
                    }
                }
                pendingArgs["preference_name"] = "payment"
                pendingArgs["preferenceViewModelToPass"] = viewModel.paymentState
                pendingArgs["updateViewModelRunnable"] = updateViewModelRunnable
                pendingArgs["rowId"] = rowId
                pendingArgs["row"] = row
                // The cast hands the nullable-valued map over as non-null-valued.
                // popoverCallback!! throws if no callback has been set.
                PreferenceUndoController(
                    pendingArgs as HashMap<String, Any>,
                    popoverCallback!!,
                    highlightScreenEdges,
                    viewModel,
                    this@PaymentPreferencesController
                ).commitPreferenceChange(row)
            }
        }
        // Edit fills the form from this controller's payment snapshot, opens the form in edit mode
        // for the row, and moves focus to the expiration field.
        paymentRows.forEach { row ->
            val editButton = row.findViewById<LinearLayout>(R.id.edit_payment)
            val checkbox = row.findViewById<FunCheckbox>(R.id.payment_checkbox)
            editButton.setOnClickListener {
                addingNew = false
                var nickname = String()
                var paymentId = String()
                var expdDate = String()
                for (payment in paymentList) {
                    if(payment.id == row.findViewById<TextView>(R.id.payment_row_id).text) {
                        // Keeps the last two digits of the stored year and pads one-digit months,
                        // so month "7" with year "2029" gives "0729". This digit-only text goes
                        // through the forced after-text-changed call.
                        val year = payment.expirationYear?.let { it.substring(it.length-2) }
                        // Throws if the matching payment has no month or nickname. If no payment
                        // matches, the empty strings are used.
                        val month = payment.expirationMonth!!
                        expdDate = if(month.toInt() < 10) "0$month" + year else month + year
                        nickname = payment.nickname!!
                        paymentId = payment.id!!
                        break
                    }
                }
                AnalyticsEvents.trackPaymentEdit("payment", nickname)
                runPaymentForm(paymentId, true, row)
                val formNickname = (paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)!!)
                val expdDateField = (paymentForm.findViewById<DateFloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)!!)
                formNickname.setPopulatedText(nickname)
                expdDateField.setPopulatedTextWithForcedAfterTextChangedCall(expdDate)
                expdDateField.refreshValidation()
                expdDateField.requestFocus()
                // Puts the cursor at the raw length plus one, which is 5 for "0729".
                expdDateField.editText?.setSelection(expdDate.length + 1)
            }
        }
        // The add row toggles: it opens an empty form, or closes and clears one that is already
        // open.
        paymentFormRow.setOnClickListener {
            addingNew = true
            if(!formOpen) {
                openPaymentForm(false)
                AnalyticsEvents.trackAddPayment("payment")
            } else {
                resetForm()
            }
        }
        inputCancelButton = paymentForm.findViewById(R.id.input_form_cancel_button) as RippleButton?
        if (inputCancelButton != null) {
            inputCancelButton!!.clickRunnable = createCancelRunnable(inputCancelButton!!, false)
        }
        val savePaymentWhenAddingCard = paymentForm.findViewById<LinearLayout>(R.id.save_payment_when_adding)
        val savePaymentWhenAddingCardCheckbox = paymentForm.findViewById<FunCheckbox>(R.id.save_payment_when_adding_checkbox)
        // Ignores taps while the checkbox is animating, so quick repeated taps cannot start two
        // animations at once.
        savePaymentWhenAddingCard.setOnClickListener { 
            if (!savePaymentWhenAddingCardCheckbox.isChecked && !savePaymentWhenAddingCardCheckbox.isAnimating()) {
                savePaymentWhenAddingCardCheckbox?.animateOn(animationDistance, null)
            } else if (!savePaymentWhenAddingCardCheckbox.isAnimating()) {
                savePaymentWhenAddingCardCheckbox?.animateOff(animationDistance, null)
            }
        }
        // Both main buttons exist only when setupPlacedOrderButtons found them. PAY runs a
        // PaymentSelectionTask.
        if(mainPaymentButton != null) {
            mainPaymentButton?.clickRunnable = PaymentSelectionTask(this@PaymentPreferencesController)
        }
        if(mainCancelButton != null) {
            mainCancelButton?.clickRunnable = createCancelRunnable(mainCancelButton!!, true)
        }

    }
    
    /**
     * Checks the given row and switches every other row off, without touching the model. An
     * already checked row is left as it is.
     */
    private fun selectRow(layout: RelativeLayout) {
        val checkbox = layout.findViewById<FunCheckbox>(R.id.payment_checkbox)
        if (!checkbox.isChecked) {
            paymentRows.forEach { row ->
                if (row != layout) {
                    row.findViewById<FunCheckbox>(R.id.payment_checkbox).animateOff(1, null)
                } else {
                    checkbox.animateOn(animationDistance, null)
                }
            }
        }
    }

    /**
     * Suggests a brand label with the last four digits, such as "Visa (*****1234)", once more than
     * three characters are typed. Visa is tested first, then isValidZipPrefix for the MasterCard
     * label, then Amex. A fresh adapter is set every time, so shorter or unmatched input clears
     * the old suggestions.
     */
    private fun updateCardAutocomplete(cardNumber: String) {
        val nicknameET = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf).editText
        if (nicknameET is FloatingLabelTextFieldViewAutocompleteEditText) {
            var suggestedValues = arrayOf<String>()
            if (cardNumber.length > 3) {
                if (AppUtils.isVisaCard(cardNumber)) {
                    val lastFour = cardNumber.substring(cardNumber.length - 4)
                    suggestedValues = arrayOf("Visa (*****$lastFour)")
                } else if (AppUtils.isValidZipPrefix(cardNumber)) {
                    val lastFour = cardNumber.substring(cardNumber.length - 4)
                    suggestedValues = arrayOf("MasterCard (*****$lastFour)")
                } else if (AppUtils.isAmexCard(cardNumber)) {
                    val lastFour = cardNumber.substring(cardNumber.length - 4)
                    suggestedValues = arrayOf("Amex (*****$lastFour)")
                }
            }
            val arrayAdapter = ArrayAdapter(MainActivity.currentActivity(),
                android.R.layout.simple_list_item_1, suggestedValues)
            nicknameET.setAdapter(arrayAdapter)
            nicknameET.threshold = 1
        }
    }

    /**
     * Shows and styles the main PAY and cancel buttons for the placed-order mode. The
     * layout-params cast throws unless the PAY button sits directly in a RelativeLayout.
     */
    private fun setupPlacedOrderButtons() {
        mainPaymentButton = scrollView.findViewById<RippleStretchButton>(R.id.main_payment_button)
        mainCancelButton = (scrollView.findViewById<RippleButton>(R.id.main_cancel))
        mainPaymentButton?.setButtonText("PAY")
        mainPaymentButton?.setButtonWidth(AppUtils.dpToPx(225.0f))
        mainPaymentButton?.elevation = 0.0f
        mainPaymentButton?.outlineProvider = null
        mainPaymentButton?.visibility = View.VISIBLE
        mainCancelButton?.visibility = View.VISIBLE
        val payParams = mainPaymentButton?.layoutParams
        (payParams as RelativeLayout.LayoutParams).setMargins(
            payParams.leftMargin,
            payParams.topMargin,
            payParams.rightMargin,
            AppUtils.dpToPx(40.0f)
        )
    }

    /**
     * Sets the keyboard actions for the form and routes the nickname field's done action to the
     * input payment button's own editor listener. On API 26 and up it keeps the name and nickname
     * fields and their children out of autofill.
     */
    internal fun configureImeOptions() {
        val formNamefield = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.name_field_fltf)
        val formCCNumberField = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.cc_number_field_fltf)
        val expdField = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.expiration_date_field_fltf)
        val formNickname = paymentForm.findViewById<FloatingLabelTextFieldView>(R.id.nickname_field_fltf)
        // 268435461 is IME_FLAG_NO_EXTRACT_UI + IME_ACTION_NEXT
        formNamefield.editText?.imeOptions = 268435461
        formCCNumberField.editText?.imeOptions = 268435461
        expdField.editText?.imeOptions = 268435461
        // 268435462 is IME_FLAG_NO_EXTRACT_UI + IME_ACTION_DONE
        formNickname.editText?.imeOptions = 268435462
        inputPaymentButton = paymentForm.findViewById(R.id.input_form_payment_button ) as RippleStretchButton?
        formNickname.editText?.setOnEditorActionListener(inputPaymentButton?.onEditorActionListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            formNamefield.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            formNickname.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    private fun adjustRowPadding() {
        val formRow = scrollView.findViewById<RelativeLayout>(R.id.payment_form_row)
        // Only the bottom padding changes, to 100 dp; the other sides are kept.
        formRow.setPadding(formRow.paddingLeft, formRow.paddingTop, formRow.paddingRight, AppUtils.dpToPx(100.0f))
    }

    /**
     * Checks the row of the first selected payment in the snapshot, matching by id or, for id "0",
     * by the "Open Account" label. It returns after the first selected payment even when no row
     * matches it.
     */
    private fun checkSelectedRow() {
        for (payment in paymentList) {
            if(payment.selected as Boolean) {
                if(payment.id != "0") {
                    val row = paymentRows.find { row ->
                        row.findViewById<TextView>(R.id.payment_row_id).text == payment.id
                    } ?: return
                    row.findViewById<FunCheckbox>(R.id.payment_checkbox)!!.animateOn(1, null)
                    return
                } else {
                    val row = paymentRows.find { row ->
                        row.findViewById<TextView>(R.id.payment_text).text == "Open Account"
                    } ?: return
                    row.findViewById<FunCheckbox>(R.id.payment_checkbox)!!.animateOn(1, null)
                    return
                }
            }
        }
    }

    /**
     * The ToggleState enabled state is backed only by enabledFlag and has no effect on views here.
     */
    override fun getEnabled(): Boolean {
        return enabledFlag
    }

    override fun setEnabled(enabled: Boolean) {
        enabledFlag = enabled
    }

    /**
     * Maps a save result onto the buttons after looking them up again by id. The order-pad mode
     * acts only on an open form after a save: success shows success, and failure expands the input
     * button with an action that restores focus, padding and orientation. The placed-order mode
     * picks between the main and input button by formOpen.
     */
    fun updateButtons(success: Boolean, rowId: String?) {
        inputPaymentButton = paymentForm.findViewById(R.id.input_form_payment_button ) as RippleStretchButton?
        mainPaymentButton = scrollView.findViewById(R.id.main_payment_button ) as RippleStretchButton?
        if(preferenceType == PreferenceType.ORDER_PAD_PREFERENCES) {
            if (formOpen && !saving) {
                if (success) inputPaymentButton?.showSuccess()
                else if (!success) {
                    inputPaymentButton?.collapseRunnable = Runnable {
                        (MainActivity.currentActivity() as MainActivity).focusViews(scrollView)
                        // For a non-empty rowId the popover padding is cast to Int, which throws
                        // if the callback is missing. For no id the callback is still called with
                        // "" but its result is dropped and 0 is used.
                        val popoverPadding = if (rowId != null && rowId != "") {
                            popoverCallback?.getPopoverPadding(rowId) as Int
                        } else {
                            popoverCallback?.getPopoverPadding("")
                            0
                        }
                        paymentContainer.setPadding(0, 0, 0, bottomPadding + popoverPadding)
                        MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                    inputPaymentButton?.expandButton()
                }
            }
        } else if(preferenceType == PreferenceType.PLACED_ORDER_PREFERENCES) {
            // The four branches cover every combination of success and formOpen. Only the failure
            // with an open form resets the input button text to "PAY" after it expands.
            if(success && !formOpen) mainPaymentButton?.showSuccess()
            else if (success && formOpen) inputPaymentButton?.showSuccess()
            else if (!success && !formOpen) mainPaymentButton?.expandButton()
            else if (!success && formOpen) {
                inputPaymentButton?.collapseRunnable = Runnable { inputPaymentButton?.setText("PAY") }
                inputPaymentButton?.expandButton()
            }
        }
    }

    /**
     * Each call registers another CardNumberFieldLayoutListener, so repeated calls stack
     * listeners.
     */
    fun addLayoutListener() {
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(
            CardNumberFieldLayoutListener(
                this
            )
        )
    }

    /**
     * Looks up all four action buttons again, hides their backgrounds and measures the cancel
     * buttons with unspecified specs, then passes each pair to the callback. The !! checks run
     * only when a callback is set, since the safe call skips evaluating the arguments; with a
     * callback, a missing button throws.
     */
    fun measureButtons() {
        // Bring in all the buttons to measure them
        inputPaymentButton = paymentForm.findViewById(R.id.input_form_payment_button ) as RippleStretchButton?
        inputCancelButton = paymentForm.findViewById(R.id.input_form_cancel_button ) as RippleButton?
        mainPaymentButton = scrollView.findViewById(R.id.main_payment_button ) as RippleStretchButton?
        mainCancelButton = scrollView.findViewById(R.id.main_cancel) as RippleButton?
        inputPaymentButton?.background?.alpha = 0
        inputCancelButton?.measure(0, 0)
        mainPaymentButton?.background?.alpha = 0
        mainCancelButton?.measure(0, 0)

        // Ensure we release the scroll lock if the form is open when a measureButtons call occurs
        if (formOpen) {
            (MainActivity.currentActivity() as MainActivity).clearScrollLock()
        }
        // Bind buttons so we can alter their state from a callback
        popoverCallback?.layoutActionButtons(inputPaymentButton!!, inputCancelButton!!, scrollView)
        popoverCallback?.layoutActionButtons(mainPaymentButton!!, mainCancelButton!!, scrollView)
    }

    /**
     * Must be set before deletes, measureButtons or updateButtons can reach the callback; most
     * other paths skip the callback while it is null.
     */
    fun setPopoverCallback(preferencesPopoverCallback: PreferencesPopoverCallback) {
        popoverCallback = preferencesPopoverCallback
    }


    /**
     * Static wrappers that take the controller explicitly, giving classes such as the tasks and
     * listeners built here access to its private members.
     */
    companion object {
        @JvmStatic
        fun checkSelectedRowStatic(self: PaymentPreferencesController) = self.checkSelectedRow()

        @JvmStatic
        fun getScrollView(self: PaymentPreferencesController) = self.scrollView

        @JvmStatic
        fun refreshCardFields(self: PaymentPreferencesController) = self.resetForm()

        @JvmStatic
        fun updateCardAutocompleteStatic(self: PaymentPreferencesController, cardNumber: String) = self.updateCardAutocomplete(cardNumber)

        @JvmStatic
        fun getPopoverCallback(self: PaymentPreferencesController) = self.popoverCallback

        @JvmStatic
        fun scheduleHideKeyboardStatic(self: PaymentPreferencesController) = self.scheduleHideKeyboard()

        @JvmStatic
        fun getViewModel(self: PaymentPreferencesController) = self.viewModel

        @JvmStatic
        fun getMainPaymentButton(self: PaymentPreferencesController) = self.mainPaymentButton
    }
}
