/*
 * Drives the additional-instructions editor inside a preferences scroll view. The init block finds
 * the container, text field and save and cancel buttons, sets the field up for long multi-line
 * text and attaches runnables to the buttons. Saving hides the keyboard, pads the container, locks
 * orientation and hands the text to the callback. The button's end runnable then starts a delayed
 * collapse on a worker thread. updateSaveButton reports the result later, either showing success
 * or restoring padding and orientation once the button collapses. Nothing reaches the callback
 * until setCallback has been called.
 */
package app.checkout

import android.content.Context
import android.content.pm.ActivityInfo
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import app.analytics.AnalyticsEvents
import app.bravivex.PreferencesPopoverCallback
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

class AdditionalInstructionsController(additionalInstructionsScrollView: ScrollView): ToggleState() {

    /**
     * Used both to find the container and as the scroll target passed to layoutActionButtons.
     */
    private var scrollView: ScrollView = additionalInstructionsScrollView

    private val container: LinearLayout
    private val inputField: FloatingLabelTextFieldView

    /**
     * Bottom padding captured by the save action before it is enlarged; the failure path adds the
     * error height to it, e.g. 40 saved plus a 60-pixel error message gives 100.
     */
    private var savedPaddingBottom = 0

    /**
     * Stays null until setCallback; every use is null-safe, so earlier calls through it are
     * silently skipped.
     */
    private var callback: PreferencesPopoverCallback? = null

    init {
        container = scrollView.findViewById(R.id.additional_instructions_preference_container) as LinearLayout

        inputField = container.findViewById(R.id.additional_instructions_fltf) as FloatingLabelTextFieldView

        val saveAdditionalInstructionsButton = container.findViewById(R.id.save_additional_instructions_input_button) as RippleStretchButton
        saveAdditionalInstructionsButton.resetButton()

        val cancelAdditionalInstructionsButton = container.findViewById(R.id.additional_instructions_form_cancel_button) as RippleButton

        // measure(0,0) passes an UNSPECIFIED spec, so the cancel button gets its natural size
        // before the buttons are laid out.
        saveAdditionalInstructionsButton.background?.alpha = 0
        cancelAdditionalInstructionsButton.measure(0,0)
        callback?.layoutActionButtons(saveAdditionalInstructionsButton, cancelAdditionalInstructionsButton, scrollView)


        configureInputField()

        // The click runnable saves; the end runnable, taken by the same button, triggers the
        // collapse.
        saveAdditionalInstructionsButton.setClickRunnable(createSaveAction())
        saveAdditionalInstructionsButton.setEndRunnable(createCollapseAction())
        cancelAdditionalInstructionsButton.setClickRunnable(createCancelAction(cancelAdditionalInstructionsButton))

        // The listener receives both buttons wrapped in Ref.ObjectRef, together with this
        // controller.
        cancelAdditionalInstructionsButton.viewTreeObserver.addOnGlobalLayoutListener(OrderInstructionsLayoutListener(
                Ref.ObjectRef<Any>().apply { element = cancelAdditionalInstructionsButton }, this,
                Ref.ObjectRef<Any>().apply { element = saveAdditionalInstructionsButton }))
    }


    private fun hideKeyboard() {
        val inputManager = MainActivity.currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The flag value 0 means no special hide conditions; the token comes from the current
        // activity's decor root view.
        inputManager.hideSoftInputFromWindow(MainActivity.currentActivity().window.decorView.rootView.windowToken, 0)
    }

    private fun collapse() {
        collapseAfterDelay(500)
    }

    private fun collapseAfterDelay(milliseconds:Long) {
        // Runs DelayedInstructionsTask on a new thread, handing it the delay and this controller,
        // so the caller's thread is not held.
        thread(block = DelayedInstructionsTask(milliseconds,this))
    }

    /**
     * Clears the save button's click runnable first, so a save cannot start while the cancel
     * refresh is running.
     */
    private fun createCancelAction(cancelAdditionalInstructionsButton: RippleButton): Runnable = Runnable {
        val saveAdditionalInstructionsButton = container.findViewById(R.id.save_additional_instructions_input_button) as RippleStretchButton
        saveAdditionalInstructionsButton.setClickRunnable(null)

        cancelAdditionalInstructionsButton.setRippleAlpha(255)

        thread(block = InstructionsRefreshTask(this))
    }

    private fun createSaveAction(): Runnable = Runnable {
        val inputText = inputField.getPopulatedText()

        savedPaddingBottom = container.paddingBottom
        // Sets the bottom padding to the full display height in pixels, e.g. 1920 on a display
        // 1920 pixels tall. Only the failure path in updateSaveButton restores it.
        container.setPadding(0, 0, 0, MainActivity.currentActivity().windowManager.defaultDisplay.height)

        callback?.fadeOutErrorMessage()
        hideKeyboard()

        // Orientation stays locked until the failure path in updateSaveButton sets it back to
        // unspecified.
        MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        callback?.notifyInputEntered(inputText)

        AnalyticsEvents.trackEdit("additional instructions",inputText)
    }

    private fun createCollapseAction(): Runnable = Runnable {
        collapse()
    }

    /**
     * Each call is null-safe on editText. Input wraps instead of scrolling sideways, has no line
     * cap and is limited to 1840 characters. IME_FLAG_NO_EXTRACT_UI keeps the keyboard from
     * opening a full-screen editor.
     */
    private fun configureInputField() {
        inputField.editText?.setSingleLine(false)
        inputField.editText?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        inputField.editText?.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        inputField.editText?.setHorizontallyScrolling(false)
        inputField.editText?.setMaxLines(Integer.MAX_VALUE)
        inputField.editText?.filters = arrayOf(InputFilter.LengthFilter(1840))
        inputField.editText?.setSingleLine(false)
    }

    /**
     * Called by PreferencePopoverLayoutListener after layout. It repeats the button preparation
     * from init, now with a callback that can lay the buttons out.
     */
    fun showEditor() {

        val saveAdditionalInstructionsButton = container.findViewById(R.id.save_additional_instructions_input_button) as RippleStretchButton
        val cancelAdditionalInstructionsButton = container.findViewById(R.id.additional_instructions_form_cancel_button) as RippleButton

        saveAdditionalInstructionsButton.background?.alpha = 0
        cancelAdditionalInstructionsButton.measure(0,0)
        (MainActivity.currentActivity() as MainActivity).lockOrientation()

        callback?.layoutActionButtons(saveAdditionalInstructionsButton, cancelAdditionalInstructionsButton, scrollView)
    }

    public fun setCallback(preferencesPopoverCallback: PreferencesPopoverCallback) {
        this.callback = preferencesPopoverCallback
    }

    public fun loadText() {
        // Null when no callback is set, so the field receives null.
        val preference = callback?.getSelectedId()
        inputField.setPopulatedText(preference)
        inputField.requestFocus()
    }

    public fun updateSaveButton(success:Boolean, errorMessage: String?) {
        val saveAdditionalInstructionsButton = container.findViewById(R.id.save_additional_instructions_input_button) as RippleStretchButton
        if (success) {
            saveAdditionalInstructionsButton.showSuccess()
        } else {
            // The error UI waits until the button collapses. A null or empty message clears the
            // error through showErrorMessage("") and adds no height.
            saveAdditionalInstructionsButton.setCollapseRunnable(Runnable {
                var errorMessageHeight: Int = 0
                if (errorMessage == null || errorMessage == "") {
                    callback?.showErrorMessage("")
                } else {
                    errorMessageHeight = callback?.showErrorMessage(errorMessage) as Int
                }
                container.setPadding(0, 0, 0, savedPaddingBottom + errorMessageHeight)
                MainActivity.currentActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            })
            saveAdditionalInstructionsButton.expandButton()
        }
    }

    /**
     * Static accessors that let package helpers such as the delayed and refresh tasks reach
     * private state.
     */
    companion object {
        @JvmStatic
        fun getCallback(self: AdditionalInstructionsController) = self.callback

        @JvmStatic
        fun getContainer(self: AdditionalInstructionsController) = self.container

        @JvmStatic
        fun collapseWith(self: AdditionalInstructionsController) = self.collapse()
    }
}
