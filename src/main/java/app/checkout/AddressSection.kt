/*
 * Runs one address list inside a preferences scroll view, for billing or delivery addresses
 * depending on type, where the user can pick, add, edit or delete an address; each change is
 * written into the shared PreferencesState and then passed to the PreferencesPopoverCallback.
 * bindViews copies the model's items into addresses, inflates one row per item into rowLayouts,
 * wires the row and form handlers, and loads state, province and country lookup data from
 * AppUtils. Rows are tied to model items only by the originalAdId text stored in each row's
 * address_row_id view. The save and update runnables validate the form, resolve the typed state to
 * an abbreviation, change the model and call the callback; updateSaveButton reacts to the result,
 * and reloadAddresses removes the rows and runs bindViews again. Several steps run on threads
 * started with thread, and the companion's static accessors let those helper tasks reach private
 * members.
 */
package app.checkout

import android.content.Context
import android.os.Build
import android.os.IBinder
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.EditorInfo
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
import checkout.BillingAddressValue
import checkout.DeliveryAddressValue
import checkout.ItemContainer
import checkout.PreferencesState
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldViewAutocompleteEditText
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import java.util.Locale
import java.util.regex.Pattern
import kotlin.concurrent.thread

/**
 * type must be exactly "billingAddress" or "deliveryAddress"; any other value leaves addresses
 * empty and sectionName "unknown", and makes the ItemContainer casts in the save, update and
 * row-click paths fail because no branch assigns the container.
 */
class AddressSection(
    internal val addressScrollView: ScrollView,
    internal val preferencesViewModel: PreferencesState,
    internal val type: String,
) : ToggleState() {

    /**
     * Most uses are null-safe calls, but the delete handler casts it to PreferencesPopoverCallback
     * and restoreAfterSave casts its result to Int, so setCallback must run before those paths.
     */
    internal var callback: PreferencesPopoverCallback? = null
    /**
     * Bottom padding of addressContainer, captured just before a save or update replaces it with
     * the window height; restoreAfterSave adds the keyboard padding to it and applies the sum.
     */
    internal var savedPaddingBottom = 0
    /**
     * Both lateinit views are looked up at the start of bindViews, which init runs, so they are
     * assigned before any other method can use them.
     */
    internal lateinit var addressForm: RelativeLayout
    internal lateinit var addAddressRow: RelativeLayout
    /**
     * Cleared by the save and update runnables before validation, so updateSaveButton can tell a
     * refresh that follows a form submission from any other refresh.
     */
    internal var idle = true
    /**
     * 0x12c is 300; it is the duration passed to animateOn and animateOff for the tapped row
     * checkbox and the make-default checkbox, while the other rows are switched off with a
     * duration of 1.
     */
    private val animationDuration = 0x12c
    /**
     * Read by the add-row click, prepareAddForm, reloadAddresses and updateSaveButton; resetForm
     * sets it back to false.
     */
    internal var formOpen = false
    /**
     * Edit buttons set this to false and the add row sets it to true; reloadAddresses resets the
     * form only when the form is open and this is false, so only forms opened from an edit button
     * are closed by a reload.
     */
    internal var editingExisting = true
    /**
     * Once a row selection starts, further row taps skip the selection branch; only
     * reloadAddresses sets it back to false.
     */
    private var rowSelecting = false
    /**
     * Kept so that a later setupZipAndStateFields call, after a reload, can remove the previous
     * watcher before adding a new one; otherwise each reload would stack another watcher on the
     * country field.
     */
    private var countryTextWatcher: CountryTextWatcher? = null
    /**
     * Label passed to every analytics call; it stays "unknown" when type matches neither branch of
     * bindViews.
     */
    private var sectionName = "unknown"
    /**
     * Rows in the same order as addresses; both lists are cleared together in reloadAddresses
     * before bindViews fills them again.
     */
    internal val rowLayouts = ArrayList<RelativeLayout>()
    /**
     * Snapshot of the model's items taken in bindViews, holding BillingAddressValue or
     * DeliveryAddressValue objects; the edit buttons, badges and default checks read this
     * snapshot, while selection, delete, save and update change preferencesViewModel's lists
     * directly.
     */
    internal val addresses = ArrayList<Any>()
    /**
     * One map is reused for every delete tap; each tap overwrites its keys, and preference_val
     * keeps the value from an earlier tap when no model item matches the row's id.
     */
    private val popoverArgs = HashMap<String, Any?>()
    /**
     * Backing flag for the enabled property inherited from ToggleState; this class sets and
     * returns it but does not read it anywhere else.
     */
    private var expanded = false
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this lookup and
     * the maps and lists below are ready when init calls bindViews; moving the init block above
     * them would hand bindViews uninitialized fields.
     */
    internal val addressContainer: LinearLayout = addressScrollView.findViewById(R.id.address_container)

    /**
     * Filled from AppUtils.cache in loadStatesAndCountries, keyed by abbreviation with the full
     * name as value; isValidState looks up uppercased input in the keys, and
     * resolveStateAbbreviation compares input with both keys and values.
     */
    private val usStates = HashMap<String, String>()
    private val canadianProvinces = HashMap<String, String>()
    /**
     * Suggestion lists for the state and country autocompletes; resolveStateAbbreviation also uses
     * the two state lists as a fallback, taking an entry's text before its first '-' as the
     * abbreviation.
     */
    private var usStateNames: List<String> = ArrayList()
    private var countryNames: List<String> = ArrayList()
    private var canadianStateNames: List<String> = ArrayList()

    /**
     * bindViews does the whole first build: keyboard hide, row inflation, listeners, input setup
     * and lookup loading.
     */
    init {
        bindViews()
    }

    override fun setEnabled(enabled: Boolean) {
        expanded = enabled
    }

    override fun getEnabled(): Boolean {
        return expanded
    }

    /**
     * Only the first address in list order whose default flag is true gets a visible badge, on the
     * row carrying the same id; the outer break stops the scan there, so later defaults are not
     * badged. The Boolean casts require getIsDefault to return non-null values.
     */
    private fun showDefaultBadges() {
        for (address in addresses) {
            if (address is BillingAddressValue) {
                if (address.getIsDefault() as Boolean) {
                    for (row in rowLayouts) {
                        if (row.findViewById<TextView>(R.id.address_row_id).text == "${address.originalAdId}") {
                            row.findViewById<TextView>(R.id.address_default).visibility = View.VISIBLE
                            break
                        }
                    }
                    break
                }
            }
            if (address is DeliveryAddressValue) {
                if (address.getIsDefault() as Boolean) {
                    for (row in rowLayouts) {
                        if (row.findViewById<TextView>(R.id.address_row_id).text == "${address.originalAdId}") {
                            row.findViewById<TextView>(R.id.address_default).visibility = View.VISIBLE
                            break
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * Turns on the checkbox of the first selected address only, with a duration of 1 so it appears
     * checked without a visible animation; other classes reach it through callCheckDefaults.
     */
    private fun checkDefaultRows() {
        for (address in addresses) {
            if (address is BillingAddressValue && address.selected as Boolean) {
                for (row in rowLayouts) {
                    if (row.findViewById<TextView>(R.id.address_row_id).text == "${address.originalAdId}") {
                        row.findViewById<FunCheckbox>(R.id.address_checkbox).animateOn(1, null)
                        break
                    }
                }
                break
            }
            if (address is DeliveryAddressValue && address.selected as Boolean) {
                for (row in rowLayouts) {
                    if (row.findViewById<TextView>(R.id.address_row_id).text == "${address.originalAdId}") {
                        row.findViewById<FunCheckbox>(R.id.address_checkbox).animateOn(1, null)
                        break
                    }
                }
                break
            }
        }
    }

    /**
     * Uses the decor view's root window token so the keyboard is hidden whichever field currently
     * holds focus.
     */
    private fun hideKeyboard() {
        val mainViewController: InputMethodManager = MainActivity.current().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        val windowToken: IBinder = MainActivity.current().window.decorView.rootView.windowToken
        mainViewController.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Fixed 500 ms delay, used after every row tap and by createRefreshRunnable.
     */
    private fun scheduleRefresh() {
        postWithDelay(500L)
    }

    /**
     * thread starts a new thread right away running DeliveryStatusDelayTask with the delay and
     * this section; the returned Thread is not kept, so nothing here can cancel it and repeated
     * calls run side by side.
     */
    private fun postWithDelay(delay: Long) {
        thread(block = DeliveryStatusDelayTask(delay, this))
    }

    /**
     * Order matters: addresses must be filled before buildRows, rows must exist before
     * attachListeners and showDefaultBadges iterate rowLayouts, and the lookup maps are loaded
     * last, after which validation and autocomplete can use them.
     */
    private fun bindViews() {
        hideKeyboard()
        addAddressRow = addressScrollView.findViewById(R.id.add_address_row)
        addressForm = addressScrollView.findViewById(R.id.add_address_form)

        if (type == "billingAddress") {
            sectionName = "billing address"
            // Items are appended, not replaced; reloadAddresses clears addresses before calling
            // bindViews again, and without that clear each rebuild would duplicate every row.
            for (address in preferencesViewModel.billingAddressState.items) {
                addresses.add(address)
            }
            // The label is lowercased with the default locale, so a label of "Billing Address"
            // gives an add-row text of "Add billing address".
            val titleText: String = preferencesViewModel.billingAddressState.addressLabel.lowercase(Locale.getDefault())
            addAddressRow.findViewById<TextView>(R.id.add_text).text = "Add $titleText"
        } else if (type == "deliveryAddress") {
            sectionName = "delivery address"
            for (address in preferencesViewModel.deliveryAddressState.items) {
                addresses.add(address)
            }
            val titleText: String = preferencesViewModel.deliveryAddressState.description.lowercase(Locale.getDefault())
            addAddressRow.findViewById<TextView>(R.id.add_text).text = "Add $titleText"
        }

        buildRows()
        attachListeners()

        // A new ListSizeLayoutListener is registered on each bindViews run, including those
        // started by reloadAddresses.
        addressScrollView.viewTreeObserver.addOnGlobalLayoutListener(ListSizeLayoutListener(this))

        // Sets capitalized-word text input on every field except zip, whose input type and key
        // listener are set in setupZipAndStateFields.
        configureInputTypes()
        showDefaultBadges()
        setupZipAndStateFields()
        loadStatesAndCountries()
    }

    /**
     * Hides the keyboard through the scroll view's window token and then calls toggleSoftInput, so
     * the final keyboard state is left to the toggle; prepareAddForm calls it only when an
     * EditText has focus.
     */
    internal fun toggleKeyboard() {
        val mainViewController: InputMethodManager = MainActivity.current().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        mainViewController.hideSoftInputFromWindow(addressScrollView.windowToken, 0)
        mainViewController.toggleSoftInput(1, 0)
    }

    /**
     * Runnable for the save button when adding a new address; it reads every form field when it
     * runs, not when it is created.
     */
    internal fun createSaveRunnable(saveButton: RippleStretchButton): Runnable {
        return object : Runnable {
            override fun run() {
                // Cleared before validation, so updateSaveButton treats the next refresh as the
                // result of a submission even when validation fails.
                idle = false
                val makeDefaultCheckbox: FunCheckbox = addressForm.findViewById(R.id.address_make_default_when_adding_checkbox)
                val makeDefault = makeDefaultCheckbox.isChecked()

                val company = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.company_fltf).getPopulatedText()
                val streetAddress = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf).getPopulatedText()
                val buildingOrDepartment = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.building_or_department_fltf).getPopulatedText()
                val city = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf).getPopulatedText()
                val state = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf).getPopulatedText()
                val zip = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf).getPopulatedText()
                val countryName = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf).getPopulatedText()

                // Summary lines for the new address: company, street, and "city state zip" built
                // from the raw state text, for example "Springfield il 62701" even though setState
                // receives the resolved value; building/department and country are not added here,
                // unlike in createUpdateRunnable.
                val addressFields = ArrayList<String>()
                addressFields.add(company)
                addressFields.add(streetAddress)

                val cityState = "$city $state $zip"
                addressFields.add(cityState)

                // On failure, validateForm has already marked and focused the bad fields, and the
                // save button's interaction is disabled instead of saving.
                if (validateForm()) {
                    // Padding the container by the full window height gives the scroll view room
                    // to move the form freely while the keyboard and popover change;
                    // restoreAfterSave puts the saved padding back.
                    savedPaddingBottom = addressContainer.paddingBottom
                    val display = MainActivity.current().getWindowManager().getDefaultDisplay()
                    val windowHeight = display.height
                    addressContainer.setPadding(0, 0, 0, windowHeight)

                    callback?.refreshPreferences()
                    (MainActivity.current() as MainActivity).adjustForKeyboard(addressScrollView)
                    hideKeyboard()
                    // This orientation request stays in force until restoreAfterSave requests -1.
                    MainActivity.current().setRequestedOrientation(14)

                    // Resolution runs again here because validateForm discards its resolved value;
                    // the stored state is the abbreviation when a lookup matches and the typed
                    // text otherwise.
                    val resolvedState = resolveStateAbbreviation(state, countryName)

                    var newAddressData: ItemContainer? = null
                    if (type == "billingAddress") {
                        val newAddress = BillingAddressValue()
                        newAddress.setCompanyName(company)
                        newAddress.setStreetLine1(streetAddress)
                        newAddress.setStreetLine2(buildingOrDepartment)
                        newAddress.setCity(city)
                        newAddress.setState(resolvedState)
                        newAddress.setZipCode(zip)
                        newAddress.setCountry(countryName)
                        newAddress.setIsDefault(makeDefault)
                        newAddress.setAddressFields(addressFields)
                        newAddress.setSelected(true)
                        newAddress.setCanMakeDefault(false)

                        // Each existing item's enabled flag becomes its old selected state, then
                        // all are deselected, so the new address is the only selected one; for
                        // example with A, B and C where B was selected, B ends enabled and A and C
                        // not, all three unselected.
                        for (existingAddress in preferencesViewModel.billingAddressState.items) {
                            existingAddress.setEnabled(existingAddress.selected as Boolean)
                            existingAddress.setSelected(false)
                        }

                        // The new item goes to the end of the model list; the container's
                        // initialized flag is cleared before it is handed to commitNewAddress.
                        preferencesViewModel.billingAddressState.items.add(newAddress)
                        preferencesViewModel.billingAddressState.setInitialized(false)
                        newAddressData = preferencesViewModel.billingAddressState
                    } else if (type == "deliveryAddress") {
                        val newAddress = DeliveryAddressValue()
                        newAddress.setCompanyName(company)
                        newAddress.setStreetLine1(streetAddress)
                        newAddress.setStreetLine2(buildingOrDepartment)
                        newAddress.setCity(city)
                        newAddress.setState(resolvedState)
                        newAddress.setZipCode(zip)
                        newAddress.setCountry(countryName)
                        newAddress.setIsDefault(makeDefault)
                        newAddress.setAddressFields(addressFields)
                        newAddress.setSelected(true)
                        newAddress.setCanMakeDefault(false)

                        // Delivery items use setLocked where billing items use setEnabled,
                        // following the same rule: locked equals the old selected state.
                        for (existingAddress in preferencesViewModel.deliveryAddressState.items) {
                            existingAddress.setLocked(existingAddress.selected as Boolean)
                            existingAddress.setSelected(false)
                        }

                        preferencesViewModel.deliveryAddressState.items.add(newAddress)
                        preferencesViewModel.deliveryAddressState.setInitialized(false)
                        newAddressData = preferencesViewModel.deliveryAddressState
                    }

                    // The cast requires type to have matched one of the two branches above.
                    callback?.commitNewAddress(newAddressData as ItemContainer)
                } else {
                    saveButton.disableInteraction()
                }

                // Recorded on every run, whether or not validation passed.
                AnalyticsEvents.trackSaveAddress(sectionName, streetAddress)
            }
        }
    }

    /**
     * Wraps scheduleRefresh for callers that need a Runnable.
     */
    internal fun createRefreshRunnable(): Runnable {
        return object : Runnable {
            override fun run() {
                scheduleRefresh()
            }
        }
    }

    /**
     * Clears the save button's click runnable so a save cannot fire while the form closes, sets
     * the cancel ripple alpha to 0xFF (255, fully opaque), and leaves the rest to DelayedTask on a
     * new thread.
     */
    private fun createCancelRunnable(button: RippleButton): Runnable {
        return object : Runnable {
            override fun run() {
                AnalyticsEvents.trackAddressAction(sectionName, null, "cancel button")
                addressForm.findViewById<RippleStretchButton>(R.id.add_address_button).setClickRunnable(null)
                button.setRippleAlpha(0xFF)
                thread(block = DelayedTask(this@AddressSection))
            }
        }
    }

    /**
     * Same flow as createSaveRunnable, but instead of appending an item it rewrites the model item
     * whose originalAdId text equals idForAddress and passes that id to commitAddressEdit.
     */
    internal fun createUpdateRunnable(idForAddress: String, saveButton: RippleStretchButton): Runnable {
        return object : Runnable {
            override fun run() {
                idle = false
                val makeDefaultCheckbox: FunCheckbox = addressForm.findViewById(R.id.address_make_default_when_adding_checkbox)
                val makeDefault = makeDefaultCheckbox.isChecked()

                val company = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.company_fltf).getPopulatedText()
                val streetAddress = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf).getPopulatedText()
                val buildingOrDepartment = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.building_or_department_fltf).getPopulatedText()
                val city = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf).getPopulatedText()
                val state = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf).getPopulatedText()
                val zip = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf).getPopulatedText()
                val countryName = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf).getPopulatedText()

                val addressFields = ArrayList<String>()
                addressFields.add(company)
                addressFields.add(streetAddress)
                // Building/department is added only when non-empty; the country is added unless it
                // equals "USA" exactly, and this comparison is case-sensitive, so "usa" is
                // appended while other checks uppercase the country first.
                if (buildingOrDepartment != "") {
                    addressFields.add(buildingOrDepartment)
                }

                val cityState = "$city $state $zip"
                addressFields.add(cityState)
                if (countryName != "USA") {
                    addressFields.add(countryName)
                }

                if (validateForm()) {
                    savedPaddingBottom = addressContainer.paddingBottom
                    val display = MainActivity.current().getWindowManager().getDefaultDisplay()
                    val windowHeight = display.height
                    addressContainer.setPadding(0, 0, 0, windowHeight)

                    callback?.refreshPreferences()
                    (MainActivity.current() as MainActivity).adjustForKeyboard(addressScrollView)
                    hideKeyboard()
                    MainActivity.current().setRequestedOrientation(14)

                    val resolvedState = resolveStateAbbreviation(state, countryName)

                    var newAddressData: ItemContainer? = null
                    if (type == "billingAddress") {
                        // The matched item gets enabled set to the inverse of its old selected
                        // state and becomes selected; every other item gets enabled equal to its
                        // old selected state and is deselected. Example: editing A while B was
                        // selected leaves A enabled and selected, B enabled and unselected, C
                        // disabled; had A been selected already, A ends disabled.
                        for (existingAddress in preferencesViewModel.billingAddressState.items) {
                            if ("${existingAddress.getOriginalAdId()}" == idForAddress) {
                                existingAddress.setCompanyName(company)
                                existingAddress.setStreetLine1(streetAddress)
                                existingAddress.setStreetLine2(buildingOrDepartment)
                                existingAddress.setCity(city)
                                existingAddress.setState(resolvedState)
                                existingAddress.setZipCode(zip)
                                existingAddress.setCountry(countryName)
                                existingAddress.setIsDefault(makeDefault)
                                existingAddress.setAddressFields(addressFields)
                                existingAddress.setEnabled(!(existingAddress.selected as Boolean))
                                existingAddress.setSelected(true)
                            } else {
                                existingAddress.setEnabled(existingAddress.selected as Boolean)
                                existingAddress.setSelected(false)
                            }
                        }
                        preferencesViewModel.billingAddressState.setInitialized(false)
                        newAddressData = preferencesViewModel.billingAddressState
                    } else if (type == "deliveryAddress") {
                        // Same rule as the billing loop, using setLocked instead of setEnabled.
                        for (existingAddress in preferencesViewModel.deliveryAddressState.items) {
                            if ("${existingAddress.getOriginalAdId()}" == idForAddress) {
                                existingAddress.setCompanyName(company)
                                existingAddress.setStreetLine1(streetAddress)
                                existingAddress.setStreetLine2(buildingOrDepartment)
                                existingAddress.setCity(city)
                                existingAddress.setState(resolvedState)
                                existingAddress.setZipCode(zip)
                                existingAddress.setCountry(countryName)
                                existingAddress.setIsDefault(makeDefault)
                                existingAddress.setAddressFields(addressFields)
                                existingAddress.setLocked(!(existingAddress.selected as Boolean))
                                existingAddress.setSelected(true)
                            } else {
                                existingAddress.setLocked(existingAddress.selected as Boolean)
                                existingAddress.setSelected(false)
                            }
                        }
                        preferencesViewModel.deliveryAddressState.setInitialized(false)
                        newAddressData = preferencesViewModel.deliveryAddressState
                    }

                    // Passes the edited id along with the whole container, so the callback can
                    // find the changed item.
                    callback?.commitAddressEdit(newAddressData as ItemContainer, idForAddress)
                } else {
                    saveButton.disableInteraction()
                }

                AnalyticsEvents.trackSaveAddress(sectionName, streetAddress)
            }
        }
    }

    // Maps a typed US state or Canadian province (abbreviation or full name) to its upper-case abbreviation.
    private fun resolveStateAbbreviation(state: String, countryName: String): String {
        // Returned unchanged when the country is neither USA nor Canada (compared after
        // uppercasing), or when no lookup entry matches.
        var resolvedState = state
        if (countryName.uppercase(Locale.getDefault()) == "USA") {
            // Whitespace is removed from both the input and the lookup text, and the comparison
            // ignores case, so "new  york", "NewYork" and "ny" all match an entry with key "NY"
            // and value "New York".
            val normalizedInput: String = Regex("\\s+").replace(state, "")
            var foundInUsMap = false
            for (abbr in usStates.keys) {
                val normalizedAbbr = Regex("\\s+").replace(abbr, "")
                val fullName = usStates[abbr]
                val normalizedFull = if (fullName != null) Regex("\\s+").replace(fullName, "") else null
                if (normalizedAbbr.uppercase(Locale.getDefault()) == normalizedInput.uppercase(Locale.getDefault()) ||
                    normalizedFull?.uppercase(Locale.getDefault()) == normalizedInput.uppercase(Locale.getDefault())
                ) {
                    // The key is uppercased so isValidState, which looks up the uppercased value
                    // in the same keys, accepts it.
                    resolvedState = abbr.uppercase(Locale.getDefault())
                    foundInUsMap = true
                    break
                }
            }
            if (!foundInUsMap) {
                for (fullName in usStateNames) {
                    val normalizedFullName = Regex("\\s+").replace(fullName, "")
                    if (normalizedFullName.uppercase(Locale.getDefault()) == normalizedInput.uppercase(Locale.getDefault())) {
                        // Fallback against the suggestion list: the whole whitespace-free entry
                        // must equal the input, and the part before its first '-' is returned as
                        // is, without uppercasing; for an entry "AB - Somewhere" the input
                        // "AB-Somewhere" resolves to "AB".
                        resolvedState = normalizedFullName.substring(0, normalizedFullName.indexOf('-'))
                        break
                    }
                }
            }
            return resolvedState
        }
        // Same two-step lookup as for USA, using canadianProvinces and then canadianStateNames.
        if (countryName.uppercase(Locale.getDefault()) == "CANADA") {
            val normalizedInput: String = Regex("\\s+").replace(state, "")
            var foundInCanada = false
            for (abbr in canadianProvinces.keys) {
                val normalizedAbbr = Regex("\\s+").replace(abbr, "")
                val fullName = canadianProvinces[abbr]
                val normalizedFull = if (fullName != null) Regex("\\s+").replace(fullName, "") else null
                if (normalizedAbbr.uppercase(Locale.getDefault()) == normalizedInput.uppercase(Locale.getDefault()) ||
                    normalizedFull?.uppercase(Locale.getDefault()) == normalizedInput.uppercase(Locale.getDefault())
                ) {
                    resolvedState = abbr.uppercase(Locale.getDefault())
                    foundInCanada = true
                    break
                }
            }
            if (!foundInCanada) {
                for (fullName in canadianStateNames) {
                    val normalizedFullName = Regex("\\s+").replace(fullName, "")
                    if (normalizedFullName.uppercase(Locale.getDefault()) == normalizedInput.uppercase(Locale.getDefault())) {
                        resolvedState = normalizedFullName.substring(0, normalizedFullName.indexOf('-'))
                        break
                    }
                }
            }
            return resolvedState
        }
        return resolvedState
    }

    /**
     * Closes the add/edit form: the save button is expanded with no collapse runnable, so
     * restoreAfterSave does not run from it, every field is emptied and its error cleared, the
     * popover slides in with the section title restored, and all rows are shown again before
     * preferences are refreshed.
     */
    private fun resetForm() {
        hideKeyboard()
        val saveButton = addressForm.findViewById<RippleStretchButton>(R.id.add_address_button)
        saveButton.setCollapseRunnable(null)
        saveButton.expandButton()
        formOpen = false
        addAddressRow.setVisibility(View.VISIBLE)
        addressForm.setVisibility(View.GONE)

        val companyField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.company_fltf)
        val streetField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf)
        val departmentField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.building_or_department_fltf)
        val cityField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf)
        val stateField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf)
        val zipField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf)
        val countryField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)

        companyField.setPopulatedText("")
        streetField.setPopulatedText("")
        departmentField.setPopulatedText("")
        cityField.setPopulatedText("")
        stateField.setPopulatedText("")
        zipField.setPopulatedText("")
        countryField.setPopulatedText("")
        companyField.setErrorState(false, "")
        streetField.setErrorState(false, "")
        departmentField.setErrorState(false, "")
        cityField.setErrorState(false, "")
        stateField.setErrorState(false, "")
        zipField.setErrorState(false, "")
        countryField.setErrorState(false, "")

        callback?.slideInPopover()

        // The popover title goes back to the section's own label, the same text that bindViews
        // lowercases for the add row.
        if (type == "billingAddress") {
            callback?.setTitle(preferencesViewModel.billingAddressState.addressLabel)
        } else if (type == "deliveryAddress") {
            callback?.setTitle(preferencesViewModel.deliveryAddressState.description)
        }

        // Makes every row visible again, whichever step hid them while the form was open.
        for (row in rowLayouts) {
            row.setVisibility(View.VISIBLE)
        }

        callback?.refreshPreferences()
    }

    /**
     * Each row is inflated and inserted just before the add row, so rows keep list order above it;
     * for example with the add row at index 2, the first row goes to 2 and pushes the add row to
     * 3, and the next row goes to 3.
     */
    private fun buildRows() {
        for (address in addresses) {
            // Inflated without a parent, so the row gets its layout params from the LinearLayout
            // when addView inserts it.
            val rowLayout = MainActivity.current().getLayoutInflater().inflate(R.layout.bravivex_preferences_address_row, null) as RelativeLayout

            // Compared with ==, which calls equals; the first address's row gets the top divider
            // background.
            if (address == addresses[0]) {
                val topDrawable = MainActivity.current().getResources().getDrawable(
                    R.drawable.preference_option_divider_top_background_transition
                )
                rowLayout.background = topDrawable
            }

            val addRow = addressScrollView.findViewById<RelativeLayout>(R.id.add_address_row)
            val parentView = addRow.parent as LinearLayout
            val insertIndex = parentView.indexOfChild(addRow)
            parentView.addView(rowLayout, insertIndex)
            rowLayouts.add(rowLayout)

            val rowIdText = rowLayout.findViewById<TextView>(R.id.address_row_id)

            if (address is BillingAddressValue) {
                val companyText = rowLayout.findViewById<TextView>(R.id.company_row_text)
                companyText.text = address.getCompanyName()
                // Empty lines are collapsed with GONE so the row only takes the height of the
                // lines that have text.
                if (companyText.text == "") {
                    companyText.visibility = View.GONE
                }

                val streetText = rowLayout.findViewById<TextView>(R.id.street_address_row_text)
                streetText.text = address.getStreetLine1()
                if (streetText.text == "") {
                    streetText.visibility = View.GONE
                }

                val departmentText = rowLayout.findViewById<TextView>(R.id.building_or_department_row_text)
                departmentText.text = address.getStreetLine2()
                if (departmentText.text == "") {
                    departmentText.visibility = View.GONE
                }

                val cityStateZipText = rowLayout.findViewById<TextView>(R.id.city_state_zip_row_text)
                cityStateZipText.text = "${address.getCity()}, ${address.getState()} ${address.getZipCode()}"
                if (cityStateZipText.text == "") {
                    cityStateZipText.visibility = View.GONE
                }

                val countryText = rowLayout.findViewById<TextView>(R.id.country_row_text)
                countryText.text = address.getCountry()
                if (countryText.text == "") {
                    countryText.visibility = View.GONE
                }

                // The originalAdId text in this view is the only link between a row and its model
                // item; selection, delete, edit and the badge checks all match on it.
                rowIdText.text = "${address.getOriginalAdId()}"

                // INVISIBLE rather than GONE keeps the space of the edit and delete buttons, so
                // rows with and without them line up.
                if (!(address.getCanEdit() as Boolean)) {
                    rowLayout.findViewById<View>(R.id.edit_address).visibility = View.INVISIBLE
                    rowLayout.findViewById<View>(R.id.delete_address).visibility = View.INVISIBLE
                }
            } else if (address is DeliveryAddressValue) {
                val companyText = rowLayout.findViewById<TextView>(R.id.company_row_text)
                companyText.text = address.getCompanyName()
                if (companyText.text == "") {
                    companyText.visibility = View.GONE
                }

                val streetText = rowLayout.findViewById<TextView>(R.id.street_address_row_text)
                streetText.text = address.getStreetLine1()
                if (streetText.text == "") {
                    streetText.visibility = View.GONE
                }

                val departmentText = rowLayout.findViewById<TextView>(R.id.building_or_department_row_text)
                departmentText.text = address.getStreetLine2()
                if (departmentText.text == "") {
                    departmentText.visibility = View.GONE
                }

                val cityStateZipText = rowLayout.findViewById<TextView>(R.id.city_state_zip_row_text)
                cityStateZipText.text = "${address.getCity()}, ${address.getState()} ${address.getZipCode()}"
                if (cityStateZipText.text == "") {
                    cityStateZipText.visibility = View.GONE
                }

                val countryText = rowLayout.findViewById<TextView>(R.id.country_row_text)
                countryText.text = address.getCountry()
                if (countryText.text == "") {
                    countryText.visibility = View.GONE
                }

                rowIdText.text = "${address.getOriginalAdId()}"

                if (!(address.getCanEdit() as Boolean)) {
                    rowLayout.findViewById<View>(R.id.edit_address).visibility = View.INVISIBLE
                    rowLayout.findViewById<View>(R.id.delete_address).visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Clears old errors, then runs every check without stopping, so each failing field shows its
     * message; street is checked last, so when several fail, focus ends on the last failing field
     * in the order country, zip, state, city, street.
     */
    private fun validateForm(): Boolean {
        val streetField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf)
        val cityField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf)
        val stateField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf)
        val zipField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf)
        val countryField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)

        streetField.setErrorState(false, "")
        cityField.setErrorState(false, "")
        stateField.setErrorState(false, "")
        zipField.setErrorState(false, "")
        countryField.setErrorState(false, "")

        val street = streetField.getPopulatedText()
        val city = cityField.getPopulatedText()
        val state = stateField.getPopulatedText()
        val zip = zipField.getPopulatedText()
        val countryName = countryField.getPopulatedText()

        // The state is checked after resolution, so a full name such as "new york" passes for USA
        // when the lookup maps contain it.
        val stateAbbreviation: String = resolveStateAbbreviation(state, countryName)

        var isValid = true
        // Trimmed, so a country of only spaces fails; zip and state rules depend on the country
        // text as typed.
        if (countryName.trim().isEmpty()) {
            countryField.setErrorState(true, "Please enter a country")
            callback?.resetScrollFlag()
            countryField.requestFocus()
            isValid = false
        }

        if (!isValidZip(zip, countryName)) {
            zipField.setErrorState(true, "Please enter a valid zip code")
            callback?.resetScrollFlag()
            zipField.requestFocus()
            isValid = false
        }

        if (!isValidState(stateAbbreviation, countryName)) {
            stateField.setErrorState(true, "Please enter a valid state")
            callback?.resetScrollFlag()
            stateField.requestFocus()
            isValid = false
        }

        if (city.trim().isEmpty()) {
            cityField.setErrorState(true, "Please enter a city")
            callback?.resetScrollFlag()
            cityField.requestFocus()
            isValid = false
        }

        if (street.trim().isEmpty()) {
            streetField.setErrorState(true, "Please enter a street address")
            callback?.resetScrollFlag()
            streetField.requestFocus()
            isValid = false
        }

        return isValid
    }

    /**
     * USA and Canada (after uppercasing) require the uppercased value to be a key of the matching
     * map, e.g. "ny" passes only if "NY" is a key; any other country accepts any non-empty state,
     * and an empty state fails for every country.
     */
    private fun isValidState(state: String, countryName: String): Boolean {
        val countryUpper: String = countryName.uppercase(Locale.getDefault())
        if (countryUpper == "USA") {
            if (usStates.keys.contains(state.uppercase(Locale.getDefault()))) {
                return true
            }
        } else if (countryName.uppercase(Locale.getDefault()) == "CANADA") {
            if (canadianProvinces.keys.contains(state.uppercase(Locale.getDefault()))) {
                return true
            }
        } else if (state.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * For USA the zip must be five digits, optionally followed by a hyphen or whitespace and four
     * digits: "12345" and "12345-6789" pass, "1234" and "12345-67" fail.
     */
    private fun isValidZip(zip: String, countryName: String): Boolean {
        val countryUpper: String = countryName.uppercase(Locale.getDefault())
        if (countryUpper == "USA") {
            val pattern = Pattern.compile("^\\d{5}(?:[-\\s]\\d{4})?$")
            val matcher = pattern.matcher(zip)
            return matcher.matches()
        }
        // Other countries accept any non-empty text, including spaces only, since the zip is not
        // trimmed.
        return zip.isNotEmpty()
    }

    /**
     * Full rebuild: an edit form is closed, both lists and the selection lock are cleared, the old
     * rows are removed from the view, and bindViews inflates them again from the current model.
     */
    private fun reloadAddresses() {
        if (formOpen && !editingExisting) {
            resetForm()
        }
        addresses.clear()
        rowLayouts.clear()
        rowSelecting = false
        val addRow = addressScrollView.findViewById<RelativeLayout>(R.id.add_address_row)
        val parentView = addRow.parent as LinearLayout
        // Runs from the last child down so removing a view does not shift the indices still to be
        // visited.
        for (index in parentView.childCount - 1 downTo 0) {
            // Rows are recognized by containing address_row_linear_layout; the add row and other
            // children lack it and stay in place.
            val leftIndicator = parentView.getChildAt(index).findViewById<View>(R.id.address_row_linear_layout)
            if (leftIndicator != null) {
                parentView.removeViewAt(index)
            }
        }
        bindViews()
    }

    /**
     * Wires row taps, delete buttons, edit buttons, the add row, the cancel button and the
     * make-default checkbox; it relies on buildRows having already filled rowLayouts.
     */
    private fun attachListeners() {
        for (row in rowLayouts) {
            row.setOnClickListener {
                val addressCheckbox = row.findViewById<FunCheckbox>(R.id.address_checkbox)
                val addressId = row.findViewById<TextView>(R.id.address_row_id).text.toString()
                val section = sectionName
                var selectedAnalytic: String? = null
                var deselectedAnalytic: String? = null

                // Selection only happens when no selection is in progress and the tapped row is
                // not already checked.
                if (!rowSelecting && !addressCheckbox.isChecked()) {
                    callback?.animateRowBackground(row)
                    rowSelecting = true
                    // Other rows are switched off with a duration of 1, which looks instant, while
                    // the tapped row animates on over animationDuration.
                    val defaultIndex = 1

                    for (otherRow in rowLayouts) {
                        if (otherRow != row) {
                            otherRow.findViewById<FunCheckbox>(R.id.address_checkbox).animateOff(defaultIndex, null)
                        } else {
                            addressCheckbox.animateOn(animationDuration, null)
                        }
                    }

                    var updatedAddressList: ItemContainer? = null
                    if (type == "billingAddress") {
                        for (address in preferencesViewModel.billingAddressState.items) {
                            if ("${address.getOriginalAdId()}" == addressId && !(address.getSelected() as Boolean)) {
                                // Uses the snapshot size: when the section holds a single address,
                                // selecting it also makes it the default.
                                if (addresses.size == 1) {
                                    address.setIsDefault(true)
                                }
                                address.setSelected(true)
                                address.setEnabled(true)
                                selectedAnalytic = "${address.getStreetLine1()}"
                            } else if ("${address.getOriginalAdId()}" == addressId && address.getSelected() as Boolean) {
                                address.setEnabled(false)
                            } else {
                                // Every other selected item is deselected, and its street line is
                                // kept for the analytics event.
                                if (address.getSelected() as Boolean) {
                                    deselectedAnalytic = "${address.getStreetLine1()}"
                                    address.setSelected(false)
                                }
                            }
                        }
                        preferencesViewModel.billingAddressState.setInitialized(false)
                        updatedAddressList = preferencesViewModel.billingAddressState
                    } else if (type == "deliveryAddress") {
                        for (address in preferencesViewModel.deliveryAddressState.items) {
                            if ("${address.getOriginalAdId()}" == addressId && !(address.getSelected() as Boolean)) {
                                if (addresses.size == 1) {
                                    address.setIsDefault(true)
                                }
                                address.setSelected(true)
                                address.setLocked(true)
                                // Delivery analytics use formattedAddress where the billing branch
                                // uses the first street line.
                                selectedAnalytic = address.formattedAddress
                            } else if ("${address.getOriginalAdId()}" == addressId && address.getSelected() as Boolean) {
                                address.setLocked(false)
                            } else {
                                if (address.getSelected() as Boolean) {
                                    deselectedAnalytic = address.formattedAddress
                                    address.setSelected(false)
                                }
                            }
                        }
                        preferencesViewModel.deliveryAddressState.setInitialized(false)
                        updatedAddressList = preferencesViewModel.deliveryAddressState
                    }

                    // The cast requires type to have matched one of the branches above.
                    callback?.notifyModelSelected(updatedAddressList as ItemContainer, addressId)
                } else if (!rowSelecting) {
                    callback?.animateRowBackground(row)
                }

                // Analytics and the delayed refresh run on every tap, including taps skipped by
                // the guard, in which case both analytics values are null.
                AnalyticsEvents.trackSelectAddress(section, selectedAnalytic, deselectedAnalytic)
                scheduleRefresh()
            }
        }

        for (row in rowLayouts) {
            val addressId = row.findViewById<TextView>(R.id.address_row_id).text.toString()
            val rowContainer = row.findViewById<RelativeLayout>(R.id.address_row_container)
            // findViewById returns null when the row has no delete view, and such rows are
            // skipped.
            val deleteButton = row.findViewById<LinearLayout>(R.id.delete_address) ?: continue

            // Fills the shared popoverArgs and hands the row to PreferenceUndoController; the
            // model change itself is wrapped in a runnable and passed on instead of being applied
            // here.
            deleteButton.setOnClickListener {
                val deselectRunnable: Runnable
                val preferenceState: ItemContainer
                if (type == "billingAddress") {
                    for (address in preferencesViewModel.billingAddressState.items) {
                        if ("${address.getOriginalAdId()}" == addressId) {
                            popoverArgs["preference_val"] = address.getStreetLine1()
                            break
                        }
                    }

                    // Deferred change for the tapped id: enabled becomes the old selected state,
                    // the item is deselected and setDefaultFlag(true) is called, but only when the
                    // undo controller runs this runnable.
                    deselectRunnable = object : Runnable {
                        override fun run() {
                            for (address in preferencesViewModel.billingAddressState.items) {
                                if ("${address.getOriginalAdId()}" == addressId) {
                                    address.setEnabled(address.selected as Boolean)
                                    address.setSelected(false)
                                    address.setDefaultFlag(true)
                                }
                            }
                        }
                    }

                    // The initialized flag is cleared at tap time, before the deferred runnable
                    // runs.
                    preferencesViewModel.billingAddressState.setInitialized(false)
                    preferenceState = preferencesViewModel.billingAddressState
                    popoverArgs["preference_name"] = "billing address"
                } else {
                    for (address in preferencesViewModel.deliveryAddressState.items) {
                        if ("${address.getOriginalAdId()}" == addressId) {
                            popoverArgs["preference_val"] = address.getStreetLine1()
                            break
                        }
                    }

                    // Delivery version: locked becomes the old selected state, the item is
                    // deselected and marked committed.
                    deselectRunnable = object : Runnable {
                        override fun run() {
                            for (address in preferencesViewModel.deliveryAddressState.items) {
                                if ("${address.getOriginalAdId()}" == addressId) {
                                    address.setLocked(address.selected as Boolean)
                                    address.setSelected(false)
                                    address.setCommitted(true)
                                }
                            }
                        }
                    }

                    preferencesViewModel.deliveryAddressState.setInitialized(false)
                    preferenceState = preferencesViewModel.deliveryAddressState
                    popoverArgs["preference_name"] = "delivery address"
                }
                popoverArgs["preferenceViewModelToPass"] = preferenceState
                popoverArgs["updateViewModelRunnable"] = deselectRunnable
                popoverArgs["row"] = row
                popoverArgs["rowId"] = addressId
                // The map is cast to a non-null value type and callback is cast too, so
                // setCallback must have run before a delete tap.
                val addressUndoController = PreferenceUndoController(
                    popoverArgs as HashMap<String, Any>,
                    callback as PreferencesPopoverCallback,
                    rowContainer,
                    preferencesViewModel,
                    this@AddressSection
                )
                addressUndoController.commitPreferenceChange(row)
            }
        }

        for (row in rowLayouts) {
            val editButton = row.findViewById<LinearLayout>(R.id.edit_address) ?: continue
            // Fills the form with the tapped row's address from the snapshot, then starts
            // AddressFormTask with that address's default flag and id.
            editButton.setOnClickListener {
                editingExisting = false
                var defaultFlag: Boolean? = null
                var addressId: String? = null
                var companyName: String? = null
                var streetAddress: String? = null
                var departmentOrBuilding: String? = null
                var city: String? = null
                var state: String? = null
                var zip: String? = null
                var countryName: String? = null

                val rowAddressId = row.findViewById<TextView>(R.id.address_row_id).text
                // Searches the snapshot taken by the last bindViews, not the model lists, and
                // stops at the first id match.
                for (address in addresses) {
                    if (address is BillingAddressValue) {
                        if ("${address.getOriginalAdId()}" == rowAddressId) {
                            defaultFlag = address.getIsDefault()
                            addressId = "${address.getOriginalAdId()}"
                            companyName = address.getCompanyName()
                            streetAddress = address.getStreetLine1()
                            departmentOrBuilding = address.getStreetLine2()
                            city = address.getCity()
                            state = address.getState()
                            zip = address.getZipCode()
                            countryName = address.getCountry()
                            break
                        }
                    }
                    if (address is DeliveryAddressValue) {
                        if ("${address.getOriginalAdId()}" == rowAddressId) {
                            defaultFlag = address.getIsDefault()
                            addressId = "${address.getOriginalAdId()}"
                            companyName = address.getCompanyName()
                            streetAddress = address.getStreetLine1()
                            departmentOrBuilding = address.getStreetLine2()
                            city = address.getCity()
                            state = address.getState()
                            zip = address.getZipCode()
                            countryName = address.getCountry()
                            break
                        }
                    }
                }

                AnalyticsEvents.trackEditAddress(sectionName, streetAddress)

                // Null values leave the field as it was; the company field is filled last, after
                // the form task has been started.
                if (countryName != null) {
                    addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf).setPopulatedText(countryName)
                }
                if (zip != null) {
                    addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf).setPopulatedText(zip)
                }
                if (state != null) {
                    addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf).setPopulatedText(state)
                }
                if (city != null) {
                    addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf).setPopulatedText(city)
                }
                if (departmentOrBuilding != null) {
                    addressForm.findViewById<FloatingLabelTextFieldView>(R.id.building_or_department_fltf).setPopulatedText(departmentOrBuilding)
                }
                if (streetAddress != null) {
                    addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf).setPopulatedText(streetAddress)
                }

                // Both casts require a snapshot entry whose id matched the row; with no match the
                // values are still null.
                postSelectionState(defaultFlag as Boolean, addressId as String)

                val companyField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.company_fltf)
                companyField.setPopulatedText(companyName)
                val editText = companyField.getEditText()
                // Puts the cursor at the end of the company text; the cast requires a non-null
                // company name.
                editText?.setSelection(companyName?.length as Int)
            }
        }

        // When the form is closed, a tap opens it in add mode through collapseRow; when it is
        // open, the same tap closes it with resetForm.
        addAddressRow.setOnClickListener {
            editingExisting = true
            if (!formOpen) {
                collapseRow()
                AnalyticsEvents.trackAddAddress(sectionName)
            } else {
                resetForm()
            }
        }

        // The cancel button gets a click runnable rather than a click listener.
        val cancelButton = addressForm.findViewById<RippleButton>(R.id.add_address_cancel_button)
        cancelButton.setClickRunnable(createCancelRunnable(cancelButton))

        val makeDefaultLayout = addressForm.findViewById<LinearLayout>(R.id.address_make_default_when_adding)
        val makeDefaultCheckbox = addressForm.findViewById<FunCheckbox>(R.id.address_make_default_when_adding_checkbox)
        // Taps are ignored while the checkbox is animating, so quick repeated taps cannot start
        // overlapping animations.
        makeDefaultLayout.setOnClickListener {
            if (!makeDefaultCheckbox.isChecked() && !makeDefaultCheckbox.isAnimating) {
                makeDefaultCheckbox.animateOn(animationDuration, null)
            } else if (!makeDefaultCheckbox.isAnimating) {
                makeDefaultCheckbox.animateOff(animationDuration, null)
            }
        }
    }

    /**
     * Reads the lookup data held in AppUtils; the unchecked casts assume those fields hold string
     * lists and string-to-string maps, with keys copied over on each rebuild.
     */
    private fun loadStatesAndCountries() {
        usStateNames = AppUtils.pendingItems as List<String>
        countryNames = AppUtils.history as List<String>
        canadianStateNames = AppUtils.queue as List<String>

        for (key in AppUtils.cache.keys) {
            usStates[key as String] = AppUtils.cache[key] as String
        }
        for (key in AppUtils.imageCache.keys) {
            canadianProvinces[key as String] = AppUtils.imageCache[key] as String
        }

        setupCountryAutocomplete()
    }

    /**
     * The autocomplete suggests from countryNames after one typed character; this only applies
     * when the country field's editor is a FloatingLabelTextFieldViewAutocompleteEditText.
     */
    private fun setupCountryAutocomplete() {
        val countryField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)
        val countryEditText = countryField.getEditText()
        if (countryEditText is FloatingLabelTextFieldViewAutocompleteEditText) {
            val autocompleteEditText: FloatingLabelTextFieldViewAutocompleteEditText = countryEditText
            val adapter = ArrayAdapter(
                MainActivity.current(),
                android.R.layout.simple_list_item_1,
                countryNames
            )
            autocompleteEditText.setAdapter(adapter)
            autocompleteEditText.setThreshold(1)
        }
    }

    /**
     * Picks state suggestions from the country text: USA uses usStateNames, CANADA uses
     * canadianStateNames, and any other country gets a null adapter so no suggestions show; other
     * classes reach it through callUpdateStateAutocomplete.
     */
    private fun updateStateAutocomplete() {
        val stateField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf)
        val stateEditText = stateField.getEditText()
        val countryField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)
        val countryName = countryField.getPopulatedText()

        if (stateEditText is FloatingLabelTextFieldViewAutocompleteEditText && countryName.uppercase(Locale.getDefault()) == "USA") {
            val autocompleteEditText: FloatingLabelTextFieldViewAutocompleteEditText = stateEditText
            val adapter = ArrayAdapter(
                MainActivity.current(),
                android.R.layout.simple_list_item_1,
                usStateNames
            )
            autocompleteEditText.setAdapter(adapter)
            autocompleteEditText.setThreshold(1)
        } else if (stateEditText is FloatingLabelTextFieldViewAutocompleteEditText && countryName.uppercase(Locale.getDefault()) == "CANADA") {
            val autocompleteEditText: FloatingLabelTextFieldViewAutocompleteEditText = stateEditText
            val adapter = ArrayAdapter(
                MainActivity.current(),
                android.R.layout.simple_list_item_1,
                canadianStateNames
            )
            autocompleteEditText.setAdapter(adapter)
            autocompleteEditText.setThreshold(1)
        } else if (stateEditText is FloatingLabelTextFieldViewAutocompleteEditText) {
            val autocompleteEditText: FloatingLabelTextFieldViewAutocompleteEditText = stateEditText
            autocompleteEditText.setAdapter(null as ArrayAdapter<String>?)
        }
    }

    /**
     * Prepares the zip and state fields for the current country and attaches a CountryTextWatcher
     * that gets the same digits listener for later country changes.
     */
    private fun setupZipAndStateFields() {
        val countryField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)
        val zipField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf)
        val stateField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf)

        val digitsKeyListener: DigitsKeyListener = DigitsKeyListener.getInstance("0123456789-")
        val zipEditText = zipField.getEditText()
        // Text input with the visible-password variation gives a plain keyboard without
        // suggestions or autocorrect for the zip.
        zipEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        val countryName: String = countryField.getPopulatedText()
        val countryUpper: String = countryName.uppercase(Locale.getDefault())
        // Only applies when the country already reads USA (case-insensitive) at bind time; the zip
        // then accepts just digits and '-'.
        if (countryUpper == "USA") {
            val zipEditText = zipField.getEditText()
            zipEditText?.keyListener = digitsKeyListener
            zipField.setHint("Postal code")
            stateField.setHint("State/Province")
        }

        val countryEditText = countryField.getEditText()
        if (countryEditText is EditText) {
            val countryFieldEdit: EditText = countryEditText
            val textWatcher = CountryTextWatcher(countryField, zipField, stateField, digitsKeyListener, this)
            // The old watcher is removed first so each rebuild leaves exactly one watcher from
            // this section on the country field.
            countryTextWatcher?.let { countryFieldEdit.removeTextChangedListener(it) }
            countryTextWatcher = textWatcher
            countryFieldEdit.addTextChangedListener(textWatcher)
        }
    }

    /**
     * Undoes the setup made by a successful save or update: focus returns to the scroll view, the
     * padding becomes savedPaddingBottom plus the callback's keyboard padding, and the orientation
     * request is released.
     */
    private fun restoreAfterSave(savedAddress: String?) {
        val mainActivity = MainActivity.current() as MainActivity
        mainActivity.focusViews(addressScrollView)

        val additionalHeight: Int

        if (savedAddress != null && savedAddress != "") {
            // With a non-empty address the callback must be set, because its result is cast to
            // Int; e.g. a saved padding of 40 and a keyboard padding of 120 give 160.
            additionalHeight = callback?.getKeyboardPadding(savedAddress) as Int
        } else {
            // For an empty or null address the callback is still called, but its result is
            // discarded and no extra padding is added.
            callback?.getKeyboardPadding("")
            additionalHeight = 0
        }

        val paddingBottom = savedPaddingBottom + additionalHeight
        addressContainer.setPadding(0, 0, 0, paddingBottom)
        // Cancels the orientation request of 14 made in the save and update runnables.
        MainActivity.current().setRequestedOrientation(-1)
    }

    /**
     * Every field except zip gets text input that capitalizes each word.
     */
    private fun configureInputTypes() {
        val companyField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.company_fltf)
        val streetField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf)
        val departmentField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.building_or_department_fltf)
        val cityField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf)
        val stateField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf)
        val countryField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)

        val companyEditText = companyField.getEditText()
        companyEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        val streetEditText = streetField.getEditText()
        streetEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        val departmentEditText = departmentField.getEditText()
        departmentEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        val cityEditText = cityField.getEditText()
        cityEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        val stateEditText = stateField.getEditText()
        stateEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        val countryEditText = countryField.getEditText()
        countryEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        // setImportantForAutofill exists only from API 26, hence the version check; it is applied
        // to the state and country fields only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stateField.setImportantForAutofill(8)
            countryField.setImportantForAutofill(8)
        }
    }

    /**
     * All fields offer Next except country, which offers Done; IME_FLAG_NO_EXTRACT_UI keeps the
     * keyboard from switching to the full-screen editor.
     */
    internal fun configureImeOptions() {
        val companyField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.company_fltf)
        val streetField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.street_address_fltf)
        val departmentField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.building_or_department_fltf)
        val cityField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.city_fltf)
        val stateField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.state_fltf)
        val zipField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.zip_fltf)
        val countryField = addressForm.findViewById<FloatingLabelTextFieldView>(R.id.country_fltf)

        val companyEditText = companyField.getEditText()
        companyEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val streetEditText = streetField.getEditText()
        streetEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val departmentEditText = departmentField.getEditText()
        departmentEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val cityEditText = cityField.getEditText()
        cityEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val stateEditText = stateField.getEditText()
        stateEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val zipEditText = zipField.getEditText()
        zipEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val countryEditText = countryField.getEditText()
        countryEditText?.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val saveButton = addressForm.findViewById<RippleStretchButton>(R.id.add_address_button)
        val countryEditText2 = countryField.getEditText()
        // Done on the country field goes to the save button's own editor-action listener, so it
        // acts as the last step of the form.
        countryEditText2?.setOnEditorActionListener(saveButton.getOnEditorActionListener())
    }

    /**
     * The add path: it posts the form task with a false default flag and an empty id, while edit
     * buttons pass the real values.
     */
    private fun collapseRow() {
        postSelectionState(false, "")
    }

    /**
     * Starts AddressFormTask right away on a new thread with this section, the default flag and
     * the id; the thread is not kept.
     */
    private fun postSelectionState(defaultFlag: Boolean, addressId: String) {
        thread(block = AddressFormTask(this, defaultFlag, addressId))
    }

    /**
     * Prepares the form's action buttons before the callback lays them out: the save background is
     * made fully transparent, the cancel button is measured, a focused EditText toggles the
     * keyboard, and an open form hides its overlay first.
     */
    fun prepareAddForm() {
        val saveButton = addressForm.findViewById<RippleStretchButton>(R.id.add_address_button)
        val cancelButton = addressForm.findViewById<RippleButton>(R.id.add_address_cancel_button)
        // getBackground may return null, in which case the alpha step is skipped.
        saveButton.getBackground()?.setAlpha(0)
        // Measured first so its measured size is set before layoutActionButtons runs.
        cancelButton.measure(0, 0)

        val focusedView = MainActivity.current().getCurrentFocus()
        if (focusedView is EditText) {
            toggleKeyboard()
        }
        if (formOpen) {
            (MainActivity.current() as MainActivity).hideFormOverlay()
        }

        callback?.layoutActionButtons(saveButton, cancelButton, addressScrollView)
    }

    /**
     * True when the snapshot from the last bindViews holds at least one address.
     */
    fun hasAddresses(): Boolean {
        return addresses.size > 0
    }

    fun setCallback(callback: PreferencesPopoverCallback) {
        this.callback = callback
    }

    /**
     * A result after a submission (idle false, form open) with idForAddress true shows success;
     * the same state with idForAddress false expands the save button and calls restoreAfterSave
     * once it collapses; idForAddress true otherwise rebuilds the list; false in any other state
     * does nothing.
     */
    fun updateSaveButton(idForAddress: Boolean, saveButtonState: String?) {
        val saveButton = addressForm.findViewById<RippleStretchButton>(R.id.add_address_button)
        if (idForAddress && !idle && formOpen) {
            saveButton.showSuccess()
        } else if (!idle && formOpen) {
            saveButton.setCollapseRunnable(object : Runnable {
                override fun run() {
                    restoreAfterSave(saveButtonState)
                }
            })
            saveButton.expandButton()
        } else if (idForAddress) {
            reloadAddresses()
        }
    }

    companion object {
        @JvmStatic
        fun callCheckDefaults(self: AddressSection) = self.checkDefaultRows()

        @JvmStatic
        fun getAddresses(self: AddressSection) = self.addresses

        @JvmStatic
        fun getAddressScrollView(self: AddressSection) = self.addressScrollView

        // With no addresses the add form opens straight away.
        @JvmStatic
        fun refreshViews(self: AddressSection) = self.collapseRow()

        @JvmStatic
        fun doReset(self: AddressSection) = self.resetForm()

        @JvmStatic
        fun callPostWithDelay(self: AddressSection, delay: Long) = self.postWithDelay(delay)

        @JvmStatic
        fun getCallback(self: AddressSection) = self.callback

        @JvmStatic
        fun getPopoverName(self: AddressSection) = self.type

        @JvmStatic
        fun callUpdateStateAutocomplete(self: AddressSection) = self.updateStateAutocomplete()
    }
}
