/*
 * Asks for the current password in a popover before opening one of the protected settings screens.
 * The init block lays out the buttons, always creates its own PopoverViewController and wires the
 * field, show-password checkbox and buttons. Save sends ServerRequests.verifyPassword with a
 * ChangeEmailHandler holding this popover and the typed password, or flags an empty field. The end
 * runnable set on the action button then picks the next content from initiatingSetting: an email,
 * password or two-step verification popover. Each one is given the same controller, with this
 * popover as the previous content.
 */
package app.settings.popover

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvents
import app.network.ServerRequests
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.PasswordFloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.popover.PopoverContent
import app.popover.PopoverViewController

/**
 * initiatingSetting is kept only by the end-runnable lambda; settingsPageModel supplies the email,
 * token and two-step state the next popover needs.
 */
class VerifyPasswordPopover(initiatingSetting: SettingsSection, private val settingsPageModel: SettingsState, private val callback: SettingsView, logTag: String) :
    PopoverContent {
    override val scrollView: ScrollView = MainActivity.getInstance().layoutInflater
        .inflate(R.layout.verify_password_popover, null) as ScrollView
    private var title: String = MainActivity.getContext().getString(R.string.verify_password)
    /**
     * A val assigned in init, so unlike ChangePasswordPopover every instance has a controller
     * before dismiss can run.
     */
    private val popoverViewController: PopoverViewController
    private val cancelButton = scrollView.findViewById<RippleButton>(R.id.cancel_button)
    private val actionButton = scrollView.findViewById<RippleStretchButton>(R.id.action_button)
    private val passwordField = scrollView.findViewById<PasswordFloatingLabelTextFieldView>(R.id.verify_password_field)
    private val showPasswordCheckbox = scrollView.findViewById<FunCheckbox>(R.id.show_password_checkbox)
    private val showPasswordText = scrollView.findViewById<TextView>(R.id.show_password)

    override fun getTitle(): String {
        return title
    }

    override fun onBackPressed() {
        dismiss(false, "")
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        hideKeyboard()
        popoverViewController.dismiss(animated, dismissLocation)
    }

    override fun onLayoutChanged() {
        layoutButtons()
    }

    private fun layoutButtons() {
        // Same width rule as the change-password form: a 720 px screen, a cancel button not yet
        // laid out and dpToPx(50) of 100 px give 540 − 100 = 440 px.
        val buttonWidth = if (cancelButton.getLayoutWidth() <= 0.0f) AppUtils.dpToPx(50.0f) else cancelButton.getMeasuredWidth()
        var actionButtonWidth = ((0.75f * AppUtils.getScreenWidth())  - buttonWidth).toInt()
        if (actionButtonWidth > (0.75f * AppUtils.getScreenWidth()).toInt()) actionButtonWidth =
            (0.75f * AppUtils.getScreenWidth()).toInt()
        actionButton.setButtonWidth(actionButtonWidth)
        actionButton.elevation = 15.0f
        cancelButton.layoutParams = (cancelButton.layoutParams as ConstraintLayout.LayoutParams)
            .also {
                it.setMargins(0, 0, AppUtils.dpToPx(20.0f), 0)
                it.rightToRight = passwordField.id
                it.topToTop = actionButton.id
        }
        cancelButton.setButtonBackground(ContextCompat.getDrawable(MainActivity.getInstance(), R.drawable.ripple_no_border))
        // -2 is WRAP_CONTENT; fresh params give the field the full screen width and drop any
        // constraints or margins it had from the layout file.
        passwordField.layoutParams = ConstraintLayout.LayoutParams(AppUtils.getScreenWidth(), -2)
    }

    private fun hideKeyboard() {
        // Uses the activity's root window token rather than the field's own.
        val imm = MainActivity.getInstance().getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(MainActivity.getInstance().window.decorView.rootView.windowToken, 0)
    }

    fun getCallback(): SettingsView {
        return callback
    }

    fun getActionButton(): RippleStretchButton {
        return actionButton
    }

    fun getPasswordField(): PasswordFloatingLabelTextFieldView {
        return passwordField
    }

    fun getSettingsPageModel(): SettingsState {
        return settingsPageModel
    }

    init {
        layoutButtons()
        // Created after layoutButtons and before the listeners; the popovers opened from the end
        // runnable reuse this controller.
        popoverViewController = PopoverViewController(this, false, false, "verify password popover", logTag)
        passwordField.requestFocus()
        // The keyboard action on the field acts as a tap on the action button and returns true to
        // consume the event.
        passwordField.getEditText()?.setOnEditorActionListener { v, actionId, event ->
            actionButton.performRippleClick()
            true
        }
        // Starts checked, with a 1 ms animation so the on state appears at once.
        showPasswordCheckbox.setChecked(true)
        showPasswordCheckbox.animateOn(1, null)
        val checkboxOnClickListener = View.OnClickListener {
            // Taps are ignored while the checkbox animates, so its state and the field's
            // visibility stay in step; the label shares the listener.
            if (showPasswordCheckbox.isChecked() && !showPasswordCheckbox.isAnimating()) {
                showPasswordCheckbox.animateOff(300, null)
                passwordField.setPasswordVisible(false)
            } else if (!showPasswordCheckbox.isAnimating()) {
                showPasswordCheckbox.animateOn(300, null)
                passwordField.setPasswordVisible(true)
            }
        }
        showPasswordCheckbox.setOnClickListener(checkboxOnClickListener)
        showPasswordText.setOnClickListener(checkboxOnClickListener)
        actionButton.setText(MainActivity.getContext().getString(R.string.manage_settings))
        actionButton.setClickRunnable   {
            val password : String = passwordField.editText?.text?.toString() ?: ""
            // There is no local length rule: any non-empty password is sent. Empty input disables
            // the button, marks the field and logs a failed event without sending a request.
            if (password.length > 0)
                ServerRequests.verifyPassword(password, ChangeEmailHandler(this, password))
            else {
                actionButton.disableInteraction()
                passwordField.setErrorState(true, "Please enter your password.")
                AnalyticsEvents.openLoginSettings("failed", "Please enter your password.")
            }
        }
        actionButton.setEndRunnable {
            // Each branch only constructs the next popover, passing this controller and this as
            // the previous content; the instances are not kept. The email branch reads the
            // password from the field again, and other sections do nothing.
            when (initiatingSetting) {
                SettingsSection.UPDATE_EMAIL -> {
                    val updateEmailPopover =
                        UpdateEmailPopover(
                            popoverViewController,
                            this,
                            false,
                            getSettingsPageModel().getEmail(),
                            passwordField.editText?.text?.toString() ?: "",
                            callback,
                            "verify password popover"
                            )
                }
                SettingsSection.UPDATE_PASSWORD -> {
                    val updatePasswordPopover =
                        PasswordPopoverController(
                            popoverViewController,
                            this,
                            false,
                            getSettingsPageModel().getJsonWebToken(),
                            callback,
                            "verify password popover"
                            )
                }
                SettingsSection.MANAGE_2SV -> {
                    val newTwoStepVerificationPopover =
                        TwoStepVerificationPopover(
                            popoverViewController,
                            this,
                            false,
                            getSettingsPageModel().getJsonWebToken(),
                            getSettingsPageModel().isTwoStepVerificationEnabled(),
                            getSettingsPageModel().getActive2SVMethods(),
                            callback,
                            "verify password popover"
                            )
                }
                else -> {}
            }
        }
        // Cancel closes with animation and tags the dismissal as "cancel button".
        cancelButton.setClickRunnable { dismiss(true, "cancel button") }
    }
}
