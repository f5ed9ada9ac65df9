/*
 * Shows a list of delivery-method rows inside a preferences popover and handles selecting a row,
 * editing or deleting a method, and adding a new one through an inline form. Every handler changes
 * the same entry objects in the shared delivery-method state's item list, then calls
 * setInitialized(false) and reports the change through the optional callback so the popover can
 * redraw. Call order matters: the init block looks up the "other" row and the form first,
 * populateRows then inserts rows above that row, and bindListeners attaches handlers to the rows
 * it collected. Delays and form setup run as task objects on background threads, and the companion
 * offers static accessors that take a controller.
 */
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

import checkout.DeliveryMethodEntry
import checkout.PreferencesState

import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

import app.analytics.AnalyticsEvents

import kotlin.concurrent.thread

import app.bravivex.PreferencesPopoverCallback

/**
 * The scroll view must contain the row container, the "other" row and the add form. The
 * showEstimates flag is read only once, by populateRows during init, to set each row's estimate
 * visibility.
 */
class DeliveryMethodPreferencesController(internal var deliveryMethodScrollView: ScrollView, internal var preferencesViewModel: PreferencesState, showEstimates: Boolean): ToggleState() {
    internal var callback: PreferencesPopoverCallback? = null
    /**
     * Set when a row tap starts selecting a new method. While it is true, row taps neither change
     * the selection nor animate the row background.
     */
    private var selectionInProgress = false
    /**
     * Decides whether tapping the "other" row opens the form or hides it. layoutAddForm and
     * refreshSaveButton also read it, and hideAddForm clears it.
     */
    internal var isEditing = false
    private var showing = false
    /**
     * Holds the container's bottom padding from before a save stretches it to the display height.
     * The collapse runnable in refreshSaveButton restores this value plus the keyboard offset.
     */
    internal var savedBottomPadding = 0
    /**
     * deliveryMethods is the state's own item list, not a copy, so an entry added by the add-save
     * runnable also appears in the state.
     */
    private var deliveryMethodsViewModel = preferencesViewModel.deliveryMethodState
    private var deliveryMethods = deliveryMethodsViewModel.items
    private val animationDuration = 300
    /**
     * Both save runnables clear this flag. refreshSaveButton acts only while it is false and the
     * form is editing.
     */
    internal var canSave = true
    internal var rowLayouts: MutableList<RelativeLayout> = ArrayList()
    /**
     * Set to false when the form opens from a row's edit control and to true when it opens from
     * the "other" row.
     */
    internal var isEditAllowed = true
    /**
     * A single map is reused for every delete tap and handed to PreferenceUndoController. Keys are
     * overwritten on each tap, so if no entry matches the row id, "preference_val" keeps the label
     * from the previous tap.
     */
    private var pendingParams = HashMap<String,Any>()

    private val emptyNameError = "Please enter a delivery method name."

    internal val container = deliveryMethodScrollView.findViewById<LinearLayout>(R.id.delivery_method_preference_container)

    // The "other" row that's already part of the layout.
    internal var otherRow: RelativeLayout
    internal var addForm: RelativeLayout

    /**
     * Used after every handled row tap and by the close runnable. It waits 500 ms through the
     * delay task.
     */
    private fun scheduleRelayout() {
        postWithDelay(500)
    }

    // Runs the delay task on a background thread.
    private fun postWithDelay(delayMillis: Long) {
        // thread() starts the new thread immediately. The task object is passed as the block, so
        // it must be callable with no arguments.
        thread(block = DeliveryEstimateDelayTask(delayMillis, this))
    }

    /**
     * Order matters here. populateRows inserts rows relative to otherRow, so otherRow must be
     * assigned first, and bindListeners needs rowLayouts already filled.
     */
    init {
        hideKeyboard()

        otherRow = deliveryMethodScrollView.findViewById<RelativeLayout>(R.id.other_row)
        addForm = deliveryMethodScrollView.findViewById<RelativeLayout>(R.id.add_other_delivery_method_form)

        populateRows(showEstimates)
        bindListeners()

        // Attaches a global layout listener to the scroll view's tree, so it fires on every layout
        // pass of that tree.
        deliveryMethodScrollView.viewTreeObserver.addOnGlobalLayoutListener(EstimatesLayoutListener(this))

        val shippingMethodFLTF = addForm.findViewById<FloatingLabelTextFieldView>(R.id.shipping_method_fltf)
        // Capitalizes each word typed into the method name field.
        shippingMethodFLTF.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

        // Runs last so the rows it searches already exist.
        markDefaultRow()
    }

    private fun hideKeyboard() {
        val activity = MainActivity.currentActivity()
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the activity's root decor view, so the keyboard is hidden no
        // matter which view has focus.
        inputManager.hideSoftInputFromWindow(activity.getWindow().decorView.rootView.windowToken, 0)
    }

    private fun showKeyboard() {
        val activity = MainActivity.currentActivity()
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard's current state. Hiding it first makes the toggle
        // that follows open the keyboard instead of closing an already visible one.
        inputManager.hideSoftInputFromWindow(deliveryMethodScrollView.windowToken, 0)
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * Builds the save action for adding a method. With a non-empty name, every existing entry's
     * defaultMethod takes its old selected value and is then unselected, and a new selected entry
     * is appended. For example, with A selected and B not, A becomes defaultMethod=true and
     * selected=false, B gets false for both, and the new entry is the only selected one. The label
     * and description are both the typed name, the address is the account-number text, and
     * allowEdit follows the make-default checkbox.
     */
    internal fun makeSaveAddRunnable(saveButton: RippleStretchButton): Runnable {
        return Runnable {
            canSave = false
            val entry = DeliveryMethodEntry()

            val defaultCheckbox = addForm.findViewById<FunCheckbox>(R.id.delivery_method_make_default_when_adding_checkbox)
            val isDefault = defaultCheckbox.isChecked
            val methodLabelFltf = addForm.findViewById<FloatingLabelTextFieldView>(R.id.shipping_method_fltf)
            val collectAccountFltf = addForm.findViewById<FloatingLabelTextFieldView>(R.id.collect_account_number_fltf)
            val methodName = methodLabelFltf.getPopulatedText()
            val collectAccountNumber = collectAccountFltf.getPopulatedText()

            // With an empty name the save button is disabled, the field shows the error and takes
            // focus. canSave stays false.
            if (methodName != "") {
                savedBottomPadding = container.paddingBottom
                // Pads the container's bottom by the full display height. savedBottomPadding keeps
                // the previous value so refreshSaveButton can restore it.
                container.setPadding(0, 0, 0, MainActivity.currentActivity().getWindowManager().getDefaultDisplay().height)
                callback?.fadeOutErrorMessage()
                (MainActivity.currentActivity() as MainActivity).unfocusViews(deliveryMethodScrollView)
                hideKeyboard()

                // The cast of selected to Boolean throws if any entry's selected is null.
                for (e in deliveryMethods) {
                    val d = e as DeliveryMethodEntry
                    d.defaultMethod = d.selected as Boolean
                    d.selected = false
                }
                entry.label = methodName
                // canEdit is false, so populateRows would show no edit or delete controls for this
                // entry.
                entry.canEdit = false
                entry.allowEdit = isDefault
                entry.description = methodName
                entry.address = collectAccountNumber
                entry.selected = true
                deliveryMethods.add(entry)
                // Marks the state as not initialized before handing it to the callback.
                deliveryMethodsViewModel.setInitialized(false)
                callback?.onDeliveryMethodAdded(deliveryMethodsViewModel)
                AnalyticsEvents.trackPreferenceChange("delivery method", methodName)
            } else {
                saveButton.disableInteraction()
                methodLabelFltf.setErrorState(true, emptyNameError)
                methodLabelFltf.requestFocus()
            }
        }
    }

    internal fun makeCloseRunnable(): Runnable {
        return Runnable { scheduleRelayout() }
    }

    /**
     * The cancel action clears the save button's click action, restores the cancel ripple's alpha
     * to 255 and starts the refresh task on a background thread.
     */
    private fun makeCancelRunnable(cancelButton: RippleButton): Runnable {
        return Runnable {
            AnalyticsEvents.trackPreferenceCancel("delivery method", null, "cancel button")
            addForm.findViewById<RippleStretchButton>(R.id.add_delivery_method_button).clickRunnable = null
            cancelButton.setRippleAlpha(255)
            thread(block = EstimatesRefreshTask(this))
        }
    }

    /**
     * Builds the save action for editing the entry whose id is methodId. That entry becomes
     * selected and gets the new description, address and allowEdit. Its defaultMethod is set to
     * the opposite of its previous selected value. Every other entry's defaultMethod takes its
     * previous selected value, and the entry is then unselected. For example, if edited entry M
     * was unselected and N was selected, M ends with defaultMethod=true and selected=true, and N
     * ends with defaultMethod=true and selected=false.
     */
    internal fun makeSaveEditRunnable(methodId: String, saveButton: RippleStretchButton): Runnable {
        return Runnable {
            canSave = false

            val defaultCheckbox = addForm.findViewById<FunCheckbox>(R.id.delivery_method_make_default_when_adding_checkbox)
            val isDefault = defaultCheckbox.isChecked
            val methodLabelFltf = addForm.findViewById<FloatingLabelTextFieldView>(R.id.shipping_method_fltf)
            val collectAccountFltf = addForm.findViewById<FloatingLabelTextFieldView>(R.id.collect_account_number_fltf)
            val methodName = methodLabelFltf.getPopulatedText()
            val collectAccountNumber = collectAccountFltf.getPopulatedText()

            if (methodName != "") {
                savedBottomPadding = container.paddingBottom
                container.setPadding(0, 0, 0, MainActivity.currentActivity().getWindowManager().getDefaultDisplay().height)
                (MainActivity.currentActivity() as MainActivity).unfocusViews(deliveryMethodScrollView)
                hideKeyboard()
                // Locks the screen orientation. The collapse runnable in refreshSaveButton sets it
                // back to unspecified.
                MainActivity.currentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)

                for (e in deliveryMethods) {
                    val d = e as DeliveryMethodEntry
                    if (d.methodId == methodId) {
                        d.defaultMethod = !(d.selected as Boolean)
                        d.selected = true
                        d.description = methodName
                        d.address = collectAccountNumber
                        d.allowEdit = isDefault
                    } else {
                        d.defaultMethod = d.selected as Boolean
                        d.selected = false
                        // With the box checked the other entries lose allowEdit, so only the
                        // edited entry keeps it.
                        if (isDefault) d.allowEdit = false
                    }
                }
                deliveryMethodsViewModel.setInitialized(false)
                callback?.notifyDeliveryMethodUpdated(deliveryMethodsViewModel,methodId)
                AnalyticsEvents.trackPreferenceChange("delivery method", methodName)
            } else {
                saveButton.disableInteraction()
                methodLabelFltf.setErrorState(true, emptyNameError)
                methodLabelFltf.requestFocus()
            }
        }
    }

    /**
     * Returns to the list view. It expands the save button with no collapse action, hides the
     * form, shows the "other" row and every method row, clears both fields and the name error,
     * slides the popover in, and sets the title from the state's country code.
     */
    private fun hideAddForm() {
        hideKeyboard()
        val saveButton = addForm.findViewById<RippleStretchButton>(R.id.add_delivery_method_button)
        saveButton.collapseRunnable = null
        saveButton.expandButton()

        isEditing = false
        otherRow.visibility = View.VISIBLE
        addForm.visibility = View.GONE
        val shippingMethodFltf = addForm.findViewById<FloatingLabelTextFieldView>(R.id.shipping_method_fltf)
        shippingMethodFltf.setPopulatedText("")
        val collectAccountFltf = addForm.findViewById<FloatingLabelTextFieldView>(R.id.collect_account_number_fltf)
        collectAccountFltf.setPopulatedText("")
        shippingMethodFltf.setErrorState(false, "")
        callback?.slideInPopover()
        callback?.setTitle(preferencesViewModel.deliveryMethodState.countryCode)
        for (rl in rowLayouts) {
            rl.visibility = View.VISIBLE
        }
        callback?.fadeOutErrorMessage()
    }

    /**
     * Inflates a row for each entry whose rank is not null; entries with a null rank get no row.
     * Each row is inserted at otherRow's current index, which pushes otherRow down, so rows keep
     * list order above it. For example, with children [other], adding A gives [A, other], and B is
     * then inserted at index 1, giving [A, B, other].
     */
    private fun populateRows(showEstimatesIn: Boolean) {
        for (e in deliveryMethodsViewModel.items) {
            val d = e as DeliveryMethodEntry
            if (d.rank != null) {
                val view = MainActivity.currentActivity().layoutInflater.inflate(R.layout.bravivex_preferences_delivery_method_row, null) as RelativeLayout
                val checkbox = view.findViewById<FunCheckbox>(R.id.method_checkbox)
                val estimates = view.findViewById<TextView>(R.id.delivery_estimate_stacked_layout)
                val rowParent = otherRow.getParent() as LinearLayout
                rowParent.addView(view, rowParent.indexOfChild(otherRow))
                val methodTextView = view.findViewById<TextView>(R.id.method)
                methodTextView.text = d.label
                val methodIdTextView = view.findViewById<TextView>(R.id.method_row_id)
                methodIdTextView.setText(d.methodId)
                // A null preferred value counts as not preferred. Rows with a hidden checkbox
                // ignore taps in bindListeners.
                if (d.preferred != true)
                    checkbox.visibility = View.INVISIBLE
                // When showEstimatesIn is false, the estimate view keeps its visibility from the
                // layout.
                if (showEstimatesIn && d.preferred != true)
                    estimates.visibility = View.VISIBLE
                else if (showEstimatesIn)
                    estimates.visibility = View.GONE

                // A null or empty name hides the estimate view in every case, after the checks
                // above.
                if (d.name == null || d.name == "")
                    estimates.visibility = View.GONE

                var namePostEncode: String? = null
                val name = d.name
                if (name != null) {
                    // Replaces each newline followed by a space with a comma and newline, so
                    // "Mon\n Tue" becomes "Mon,\nTue".
                    namePostEncode = name.replace("\n ", ",\n")
                }

                if (namePostEncode != null) {
                    estimates.text = namePostEncode
                }

                // Throws if canEdit is null. Edit and delete controls appear only when canEdit is
                // true and the rank is 99.
                val canEdit = e.canEdit as Boolean
                if (canEdit) {
                    val rank: Int? = d.rank
                    // Only entries with rank 99 get the edit and delete controls.
                    if (rank != null && rank == 99) {
                        val editView = view.findViewById<LinearLayout>(R.id.edit_method)
                        editView.visibility = View.VISIBLE
                        val deleteView = view.findViewById<LinearLayout>(R.id.delete_method)
                        deleteView.visibility = View.VISIBLE
                    }
                }
                rowLayouts.add(view)

            }
            if (rowLayouts.size > 0) {
                rowLayouts[0].background = (MainActivity.currentActivity().getResources().getDrawable(R.drawable.preference_option_divider_top_background_transition))
            }
        }
        // Gives the first row the top divider background. Later rows keep the background from the
        // layout.
        if (rowLayouts.size > 0) {
            rowLayouts[0].background = (MainActivity.currentActivity().getResources().getDrawable(R.drawable.preference_option_divider_top_background_transition))
        }
    }

    /**
     * Attaches three kinds of handlers: row taps that change the selected method, delete controls
     * that go through PreferenceUndoController, and edit controls that open the form filled with
     * the entry. It also wires the "other" row, the cancel button and the make-default toggle.
     */
    private fun bindListeners() {
        for (rl in rowLayouts) {
            rl.setOnClickListener(View.OnClickListener {
                val checkbox = rl.findViewById<FunCheckbox>(R.id.method_checkbox)
                if (checkbox.getVisibility() == View.VISIBLE) {
                    var displayLabel: String? = null
                    var oldLabel: String? = null
                    // A new selection happens only when no selection is in progress and the tapped
                    // row's checkbox is not checked. The tapped checkbox animates on, and every
                    // other visible checkbox animates off with a duration of 1.
                    if (!selectionInProgress && !checkbox.isChecked) {
                        callback?.animateRowBackground(rl)
                        selectionInProgress = true
                        for (rowLayout in rowLayouts) {
                            if (rowLayout == rl) {
                                checkbox.animateOn(animationDuration, null)
                            } else {
                                if (rowLayout.findViewById<FunCheckbox>(R.id.method_checkbox).visibility == View.VISIBLE) {
                                    rowLayout.findViewById<FunCheckbox>(R.id.method_checkbox).animateOff(1, null)
                                }
                            }
                        }
                        var changed = false
                        var newMethodId = ""
                        // The id comes from each row's hidden method_row_id text. For example, if
                        // row X is tapped while entry Y is selected, X gets selected=true and
                        // defaultMethod=true and changed is set. Y's label becomes oldLabel, and Y
                        // is unselected. If X was already selected, it stays selected with
                        // defaultMethod=false and changed stays false.
                        for (e in deliveryMethods) {
                            val d = e as DeliveryMethodEntry
                            val selectedId = rl
                                    .findViewById<TextView>(R.id.method_row_id).text.toString()
                            if (d.methodId == selectedId && !(d.selected as Boolean)) {
                                displayLabel = d.label.toString()
                                newMethodId = d.methodId as String
                                d.selected = true
                                d.defaultMethod = true
                                changed = true
                            } else {
                                if (d.methodId == selectedId) {
                                    displayLabel = d.label.toString()
                                    d.selected = true
                                    d.defaultMethod = false
                                } else {
                                    if (d.selected as Boolean) {
                                        oldLabel = d.label.toString()
                                    }
                                    d.selected = false
                                    d.defaultMethod = false
                                }
                            }
                        }
                        // The state is marked uninitialized and the callback notified only when a
                        // different entry actually became selected.
                        if (changed) {
                            deliveryMethodsViewModel.setInitialized(false)
                            callback?.notifyModelSelected(deliveryMethodsViewModel,newMethodId)
                        }
                    } else {
                        if (!selectionInProgress) {
                            callback?.animateRowBackground(rl)
                        }
                    }
                    // Runs for every tap on a row with a visible checkbox. If the selection branch
                    // did not run, both labels are null.
                    AnalyticsEvents.trackPreferenceSelected("delivery method", displayLabel, oldLabel)
                    scheduleRelayout()
                }
            })
        }
        var i = 0
        while (i < rowLayouts.size) {
            val rl = rowLayouts[i]
            val id = rl
                    .findViewById<TextView>(R.id.method_row_id).text.toString()
            val editLayout = rl.findViewById<LinearLayout>(R.id.delete_method)
            // findViewById returns null only when the row layout lacks the view, so delete
            // controls hidden by populateRows still get this listener.
            if (editLayout == null) {
                i++
                continue
            }
            editLayout.setOnClickListener { _ ->
                for (item in deliveryMethods) {
                    val deliveryMethod = item as DeliveryMethodEntry
                    if (deliveryMethod.methodId == id) {
                        pendingParams["preference_val"] = deliveryMethod.label.toString()
                        break
                    }
                }
                // This runnable is not run here; it is passed to the undo controller. When run, it
                // marks the matching entry as changed, copies each entry's selected value into
                // defaultMethod, and unselects every entry.
                val runnable = Runnable {
                    for (e in deliveryMethods) {
                        val d = e as DeliveryMethodEntry
                        if (d.methodId == id) {
                            d.setChanged(true)
                        }
                        d.defaultMethod = d.selected as Boolean
                        d.selected = false
                    }
                }
                deliveryMethodsViewModel.setInitialized(false)
                pendingParams["preference_name"] = "delivery method"
                pendingParams["preferenceViewModelToPass"] = deliveryMethodsViewModel
                pendingParams["updateViewModelRunnable"] = runnable
                pendingParams["row"] = rl
                pendingParams["rowId"] = id
                val rowLayout = rl.findViewById<RelativeLayout>(R.id.delivery_method_row_container)
                // Throws if callback is null or is not a PreferencesPopover.
                PreferenceUndoController(pendingParams, callback as PreferencesPopover, rowLayout, preferencesViewModel, this)
                        .commitPreferenceChange(rl)
            }
            i++
        }

        for (rl in rowLayouts) {
            val editLayout = rl.findViewById<LinearLayout>(R.id.edit_method)
            if (editLayout == null) {
                continue
            }
            editLayout.setOnClickListener(View.OnClickListener {
                isEditAllowed = false
                var oldName = ""
                var oldAddress = ""
                var isDefault: Boolean? = null
                var id = ""
                for (e in deliveryMethodsViewModel.items) {
                    val d = e as DeliveryMethodEntry
                    if (d.methodId == rl
                                    .findViewById<TextView>(R.id.method_row_id).text) {
                        // If no entry's id matches the row, isDefault stays null and beginSave
                        // receives the string "null" with an empty id. The casts throw if
                        // allowEdit, description or address is null.
                        isDefault = d.allowEdit as Boolean
                        oldName = d.description as String

                        oldAddress = d.address as String
                        id = d.methodId as String
                        break
                    }
                }

                AnalyticsEvents.trackPreferenceEdit("delivery method", oldName)
                beginSave(isDefault.toString(), id)
                val shippingMethodFLTF = addForm.findViewById<FloatingLabelTextFieldView>(R.id.shipping_method_fltf)
                val collectAccountNumber = addForm.findViewById<FloatingLabelTextFieldView>(R.id.collect_account_number_fltf)
                collectAccountNumber.setPopulatedText(oldAddress)
                // The account field is filled and focused first, so focus ends on the name field
                // with the cursor placed after the old name.
                collectAccountNumber.requestFocus()
                shippingMethodFLTF.setPopulatedText(oldName)
                shippingMethodFLTF.requestFocus()
                val nameEditText = shippingMethodFLTF.editText
                nameEditText?.setSelection(oldName.length)
            })
        }

        // Tapping the "other" row opens the add form, or closes it if it is already editing.
        otherRow.setOnClickListener(View.OnClickListener {
            isEditAllowed = true
            if (!isEditing) {
                startAdd()
                AnalyticsEvents.trackPreferenceAddOpened("delivery method")
            } else {
                hideAddForm()
            }
        })

        val cancelButton = addForm.findViewById<RippleButton>(R.id.add_delivery_method_cancel_button)
        cancelButton.clickRunnable = makeCancelRunnable(cancelButton)

        val showDefaultLinearLayout = addForm.findViewById<LinearLayout>(R.id.delivery_method_make_default_when_adding)
        var addMethodMakeDefaultCheckbox = addForm.findViewById<FunCheckbox>(R.id.delivery_method_make_default_when_adding_checkbox)

        // Taps are ignored while the checkbox is animating; otherwise each tap switches its state.
        showDefaultLinearLayout.setOnClickListener(View.OnClickListener { _ ->
            if (!addMethodMakeDefaultCheckbox.isChecked && !addMethodMakeDefaultCheckbox.isAnimating) {
                addMethodMakeDefaultCheckbox.animateOn(animationDuration, null)
            } else if (!addMethodMakeDefaultCheckbox.isAnimating) {
                addMethodMakeDefaultCheckbox.animateOff(animationDuration, null)
            }
        })
    }

    // Set the return key for each of our edit texts.
    private fun setImeActions() {
        val shippingMethodFLTF = addForm.findViewById<FloatingLabelTextFieldView>(R.id.shipping_method_fltf)
        shippingMethodFLTF.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val collectAccountFltf = addForm.findViewById<FloatingLabelTextFieldView>(R.id.collect_account_number_fltf)
        collectAccountFltf.editText?.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        val saveButton = addForm.findViewById<RippleStretchButton>(R.id.add_delivery_method_button)
        // Pressing Done in the account field triggers the save button's editor-action listener.
        collectAccountFltf.editText?.setOnEditorActionListener(saveButton.getOnEditorActionListener())
    }

    // Find default delivery method and mark it.
    private fun markDefaultRow() {
        // Only the first entry whose allowEdit is true is checked. The loop stops after that entry
        // whether or not its label is empty or matches a row. Rows are matched by their visible
        // label text, not by id. The allowEdit cast throws on null.
        for (e in deliveryMethods) {
            val d = e as DeliveryMethodEntry
            if (!(d.allowEdit as Boolean)) {
                continue
            }
            if (d.label != "") {
                for (rl in rowLayouts) {
                    if (rl
                                    .findViewById<TextView>(R.id.method).text == d.label) {
                        rl.findViewById<TextView>(R.id.method_default).visibility = View.VISIBLE
                        break
                    }
                }
            }
            break
        }
    }

    // Find selected row and mark it.
    private fun markCheckedRow() {
        // Only the first selected entry is marked. Its row's checkbox animates on with a duration
        // of 1, and the search ends even when no row carries that id.
        for (e in deliveryMethods) {
            val d = e as DeliveryMethodEntry
            if (d.selected as Boolean) {
                for (rl in rowLayouts) {
                    if (rl
                                    .findViewById<TextView>(R.id.method_row_id).text == d.methodId) {
                        rl.findViewById<FunCheckbox>(R.id.method_checkbox).animateOn(1, null)
                        break
                    }
                }
                break
            }
        }
    }

    // Start adding a delivery method.
    private fun startAdd() {
        // Passes the string "false" and an empty id, the same arguments the edit path fills from
        // an existing entry.
        beginSave("false", "")
    }
    /**
     * Sets the IME actions and shows the keyboard on the calling thread, then starts the form task
     * on a background thread.
     */
    private fun beginSave(isDefault: String, methodId: String) {
        setImeActions()
        showKeyboard()
        thread(block = DeliveryMethodFormTask(this, isDefault, methodId))
    }

    // layout the save and cancel buttons for the add delivery method form.
    fun layoutAddForm() {
        val saveButton = addForm.findViewById<RippleStretchButton>(R.id.add_delivery_method_button)
        val cancelButton = addForm.findViewById<RippleButton>(R.id.add_delivery_method_cancel_button)
        // measure(0, 0) passes unspecified size specs, so the cancel button is measured at its
        // natural size before the callback lays out both buttons.
        saveButton.getBackground()?.setAlpha(0)
        cancelButton.measure(0, 0)

        if (isEditing) {
            (MainActivity.currentActivity() as MainActivity).hideKeyboard()
        }
        callback?.layoutActionButtons(saveButton, cancelButton, deliveryMethodScrollView)
    }

    fun setCallback(callback: PreferencesPopoverCallback) {
        this.callback = callback
    }

    /**
     * The enabled state from ToggleState is stored in the showing field.
     */
    override fun getEnabled(): Boolean {
        return showing
    }

    override fun setEnabled(enabled: Boolean) {
        showing = enabled
    }

    /**
     * With a valid result, canSave false and editing on, the save button shows success. With an
     * invalid result in the same state, it sets a collapse action and re-expands. If canSave is
     * true or the form is not editing, nothing happens.
     */
    fun refreshSaveButton(isValid: Boolean, methodId: String?) {
        val saveButton = addForm.findViewById<RippleStretchButton>(R.id.add_delivery_method_button)
        if (isValid && !canSave && isEditing) {
            saveButton.showSuccess()
        } else if (!canSave && isEditing) {
            saveButton.setCollapseRunnable(Runnable {
                val activity = MainActivity.currentActivity() as MainActivity
                activity.focusViews(deliveryMethodScrollView)
                val keyboardOffset: Int
                if (methodId != null && methodId != "")
                    // The cast throws if callback is null.
                    keyboardOffset = callback?.getKeyboardOffset(methodId) as Int
                else {
                    // For an empty or null id, the callback is still asked for an offset with an
                    // empty string, but the result is ignored and 0 is used.
                    callback?.getKeyboardOffset("")
                    keyboardOffset = 0
                }
                container.setPadding(0, 0, 0, savedBottomPadding + keyboardOffset)
                MainActivity.currentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            })
            saveButton.expandButton()
        }
    }

    /**
     * Static accessors that take a controller, so code outside this class can reach its callback,
     * its scroll view, checked-row marking and form hiding.
     */
    companion object {
        @JvmStatic
        fun getCallback(self: DeliveryMethodPreferencesController) = self.callback

        @JvmStatic
        fun getScrollView(self: DeliveryMethodPreferencesController) = self.deliveryMethodScrollView

        @JvmStatic
        fun markCheckedRowFromModel(self: DeliveryMethodPreferencesController) = self.markCheckedRow()

        @JvmStatic
        fun refreshEstimates(self: DeliveryMethodPreferencesController) = self.hideAddForm()
    }
}
