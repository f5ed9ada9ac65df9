package app.settings.popover

import android.content.Context
import android.os.Message
import android.text.SpannableString
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import accountsecurity.AccountSettings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.client.GenericNotification
import app.network.ResponseHandler
import app.network.ServerRequests
import app.popover.PopoverContent
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.PasswordFloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

/**
 * This is the controller for a popover that handles updating a user's password.
 */
class PasswordPopoverController: PopoverContent {
    /*
      Instance Variables
     */
    /** The viewcontroller that handles this popover. */
    private lateinit var popoverViewController: app.popover.PopoverViewController

    /** The controller shown before this one. */
    private lateinit var previousController: app.popover.PopoverContent

    /** The token that authorizes password change. */
    private val jsonWebToken: String

    /** ScrollView containing the controls in the the popover. */
    override val scrollView: ScrollView

    /** Title of the popover. */
    private var title: String

    /** Button to cancel password change. */
    private val cancelButton: RippleButton

    /** Button to commit password change. */
    private val actionButton: RippleStretchButton

    /** Field to enter new password. */
    private val passwordField: PasswordFloatingLabelTextFieldView

    /** Checkbox to toggle showing plain text password */
    private val showPasswordFunCheckbox: FunCheckbox

    /** Text asking if they'd like to show password in plain text */
    private val showPasswordText: TextView

    /** Message displayed at the top of the popover. */
    private val topMessage: TextView

    /** Callback for this popover. */
    private val callback: SettingsView

    /*
      Constructors and Initializers
     */
    /**
     * Standard constructor. Prepares all variables to be used.
     */
    constructor(jsonWebToken: String, callback: SettingsView, showPopover: Boolean, location: String?) {
        this.jsonWebToken = jsonWebToken
        this.callback = callback
        // Inflated with a null parent, so the root's XML layout parameters are not applied here.
        this.scrollView = MainActivity.getActivity().layoutInflater.inflate(R.layout.update_password_popover, null) as ScrollView
        this.title = MainActivity.getContext().getString(R.string.password)
        cancelButton = scrollView.findViewById(R.id.cancel_button)
        actionButton = scrollView.findViewById(R.id.action_button)
        passwordField = scrollView.findViewById(R.id.new_password_field)
        showPasswordFunCheckbox = scrollView.findViewById(R.id.show_password_checkbox)
        showPasswordText = scrollView.findViewById(R.id.show_password)
        topMessage = scrollView.findViewById(R.id.top_message)

        // Runs before the popover is created and needs every view looked up above.
        updateLayout()

        // Only create a popover when asked to
        if (showPopover) {
            // When showPopover is false, popoverViewController stays unset until the secondary
            // constructor assigns it; dismissing before then throws.
            popoverViewController = app.popover.PopoverViewController(this, false, false, "change password popover", location)
        }

        topMessage.text = "Change your store.example password."
        passwordField.setFloatingText(MainActivity.getContext().getString(R.string.new_password))
        passwordField.requestFocus()
        // The keyboard's editor action goes through the same path as tapping the button; returning
        // true consumes the event.
        passwordField.editText?.setOnEditorActionListener { _, _, _ ->
            actionButton.performRippleClick()
            return@setOnEditorActionListener true
        }

        //Show the password by default
        showPasswordFunCheckbox.setChecked(true)
        // A duration of 1 shows the checkmark almost at once, unlike the 300 used when toggling.
        showPasswordFunCheckbox.animateOn(1, null)

        //Add listeners to the checkbox and textbox so the can both be used to toggle password visibility
        val clickListener = View.OnClickListener {
            // Taps during an animation are ignored, so the checkbox and the field's visibility
            // stay in step; the label shares this listener.
            if (showPasswordFunCheckbox.isChecked() && !showPasswordFunCheckbox.isAnimating) {
                showPasswordFunCheckbox.animateOff(300, null)
                passwordField.setPasswordVisible(false)
            } else if (!showPasswordFunCheckbox.isAnimating) {
                showPasswordFunCheckbox.animateOn(300, null)
                passwordField.setPasswordVisible(true)
            }
        }
        showPasswordFunCheckbox.setOnClickListener(clickListener)
        showPasswordText.setOnClickListener(clickListener)

        actionButton.setText(MainActivity.getContext().getString(R.string.change_password))
        actionButton.setClickRunnable {
            // Null text counts as empty. A 7-character entry such as "abc1234" is rejected here
            // and no request is sent.
            val password = passwordField.editText?.text?.toString() ?: ""
            if (password.length < 8) {
                actionButton.disableInteraction()
                passwordField.setErrorState(true, "Your new password must be at least 8 characters.")
                return@setClickRunnable
            }

            ServerRequests.updatePassword(password, jsonWebToken, object: ResponseHandler() {
                override fun onSuccess(msg: Message?) {
                    val accountSettings = msg?.obj as AccountSettings

                    passwordField.setErrorState(false, "")
                    actionButton.setEndRunnable{
                        dismiss(false, "")
                    }
                    actionButton.showSuccess()

                    val notification = GenericNotification(
                            SpannableString("You have successfully changed your password."),
                            MainActivity.getActivity(),
                            false,
                            null
                    )
                    notification.setTextSize(20f)
                    notification.setDurationMs(3000)
                    notification.show()
                }

                override fun onError(msg: Message?) {
                    // An error closes the popover once the button collapses; a warning below only
                    // resets it so the user can retry.
                    callback.hideProgress()
                    passwordField.setErrorState(true, MainActivity.getContext().getString(R.string.error_message))
                    actionButton.setCollapseRunnable {
                        actionButton.resetButton()
                        dismiss(false, "")
                    }
                    actionButton.expandButton()
                }

                override fun onWarning(msg: Message?) {
                    val accountSettings = msg?.obj as AccountSettings

                    passwordField.setErrorState(true, accountSettings.message)
                    actionButton.setCollapseRunnable {
                        actionButton.resetButton()
                    }
                    actionButton.expandButton()
                }
            })
        }
        cancelButton.setClickRunnable{
            dismiss(true, "cancel button")
        }
    }

    /**
     * Constructor for showing this popover in an existing view controller. Prepares all variables to be used.
     *
     * @param viewController The view controller that handles this popover.
     * @param previousController The controller behind this one.
     * @param fromInstructions Not used.
     * @param jsonWebToken The token that authorizes password change.
     * @param callback Callback for this popover.
     * @param location Location passed on to the popover.
     */
    constructor(viewController: app.popover.PopoverViewController, previousController: app.popover.PopoverContent, fromInstructions: Boolean, jsonWebToken: String, callback: SettingsView, location: String?): this(jsonWebToken, callback, false, location) {
        // The primary constructor ran with showPopover false, so no new view controller was
        // created; the given one is used instead.
        this.popoverViewController = viewController
        this.previousController = previousController

        // Attached only after both fields are assigned.
        popoverViewController.showContent(this, false)
    }

    /*
      Public Methods
     */
    /**
     * Implementation of PopoverContent function. Dismisses the popover without animation.
     */
    override fun onBackPressed() {
        // Same as dismissing without animation and with an empty location.
        dismiss(false, "")
    }

    /**
     * Implementation of PopoverContent function. Get the title of the popover.
     */
    override fun getTitle(): String {
        return title
    }

    /**
     * Implementation of PopoverContent function. Uses the default behaviour.
     */
    override fun onShown() {
        super.onShown()
    }

    /**
     * Implementation of PopoverContent function. Updates the layout of the popover.
     */
    override fun onLayoutChanged() {
        updateLayout()
    }

    /*
      Private Methods
     */
    /**
     * Close the keyboard.
     */
    private fun hideKeyboard() {
        val inputMethodManager = MainActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(MainActivity.getActivity().window.decorView.rootView.windowToken, 0)
    }



    /**
     * Updates the layout of the popover's field and buttons.
     */
    private fun updateLayout() {
        // Update fields layout
        var layoutParams = ConstraintLayout.LayoutParams(app.ui.AppUtils.getScreenWidth(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // The dimension is truncated to whole pixels.
        layoutParams.setMargins(0, MainActivity.getAppResources().getDimension(R.dimen.margin_small).toInt(), 0, 0)
        layoutParams.topToBottom = topMessage.id
        passwordField.layoutParams = layoutParams

        // Update button layout
        val lineHeight = if (cancelButton.layoutWidth <= 0.0f) {
            app.ui.AppUtils.dpToPx(50f).toFloat()
        } else {
            cancelButton.measuredWidth.toFloat()
        }
        var buttonWidth = (app.ui.AppUtils.getScreenWidth() * .75f - lineHeight).toInt()
        // Keeps the width at most three quarters of the screen width.
        if (buttonWidth > (app.ui.AppUtils.getScreenWidth() * .75f).toInt()) {
            buttonWidth = (app.ui.AppUtils.getScreenWidth() * .75f).toInt()
        }
        actionButton.setButtonWidth(buttonWidth)
        actionButton.setElevation(15f)

        // Reuses the cancel button's existing parameters, so constraints set in the layout file
        // are kept.
        layoutParams = cancelButton.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, 0, app.ui.AppUtils.dpToPx(20f), 0)
        layoutParams.rightToRight = passwordField.id
        layoutParams.topToTop = actionButton.id
        cancelButton.layoutParams = layoutParams
        cancelButton.setButtonBackground(ContextCompat.getDrawable(MainActivity.getActivity(), R.drawable.ripple_no_border))
    }

    /*
      Helper Methods
     */
    /**
     * Implementation of PopoverContent function. Dismisses the controller.
     *
     * @param willAnimate Whether the popover will animate its dismissal.
     * @param dismissLocation Where the dismissal was triggered from.
     */
    override fun dismiss(willAnimate: Boolean, dismissLocation: String) {
        // The keyboard is hidden first, while the activity window is still available.
        hideKeyboard()
        popoverViewController.dismiss(willAnimate, dismissLocation)
    }
}
