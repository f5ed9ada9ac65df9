/*
 * Builds a change-password form inside a popover, with old and new password fields that each have
 * a show-password checkbox, plus save and cancel buttons, all inflated from one layout. The
 * primary constructor's init block lays out the views, creates its own PopoverViewController only
 * when isCurrentContentController is true, and wires the listeners. The secondary constructor
 * instead receives an open controller and shows this content in it. Save checks the input locally:
 * it either calls ServerRequests.updatePasswordWithCurrent with a ClearMethodsHandler built on
 * this instance, or marks the failing fields and logs a failed analytics event. The getters let
 * code that holds this instance, such as that handler, reach the devices, callback, button and
 * fields.
 */
package app.settings.popover

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import accountsecurity.DeviceInfo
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
 * devices and callback are only stored here and returned by getters; logTag is used only for a
 * controller that init creates.
 */
class ChangePasswordPopover(private val devices: ArrayList<DeviceInfo>, private val callback: SettingsView, isCurrentContentController: Boolean, logTag: String) :
    PopoverContent {
    /**
     * Inflated with a null parent and declared first, because Kotlin runs property initialisers in
     * order and every findViewById below reads this view.
     */
    override val scrollView: ScrollView = MainActivity.getInstance().layoutInflater
        .inflate(R.layout.change_password_popover, null) as ScrollView
    private var title: String = MainActivity.getContext().getString(R.string.change_password)
    /**
     * Assigned only by the secondary constructor.
     */
    private lateinit var previousContentController: PopoverContent
    /**
     * Set by init when isCurrentContentController is true, or by the secondary constructor
     * afterwards; dismiss reads it, so if neither assigns it, back or cancel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var popoverViewController: PopoverViewController
    private val cancelButton = scrollView.findViewById<RippleButton>(R.id.cancel_button)
    private val actionButton = scrollView.findViewById<RippleStretchButton>(R.id.action_button)
    private val newPasswordField = scrollView.findViewById<PasswordFloatingLabelTextFieldView>(R.id.new_password_field)
    private val oldPasswordField = scrollView.findViewById<PasswordFloatingLabelTextFieldView>(R.id.old_password_field)
    private val showNewPasswordCheckbox = scrollView.findViewById<FunCheckbox>(R.id.show_new_password_checkbox)
    private val showNewPasswordText = scrollView.findViewById<TextView>(R.id.show_new_password)
    private val showOldPasswordCheckbox = scrollView.findViewById<FunCheckbox>(R.id.show_old_password_checkbox)
    private val showOldPasswordText = scrollView.findViewById<TextView>(R.id.show_old_password)

    // Shows this content inside an already open popover.
    constructor(popoverViewController: PopoverViewController, previousIPopoverContentController: PopoverContent,
        isCurrentContentController: Boolean, devices: ArrayList<DeviceInfo>, callback: SettingsView, logTag: String) : this(devices, callback, false, logTag) {
        // By this point the delegated constructor and init have already run, so the views are laid
        // out and listeners wired before the controller is stored and asked to show this content.
        this.popoverViewController = popoverViewController
        previousContentController = previousIPopoverContentController
        this.popoverViewController.showContent(this, false)
    }

    override fun getTitle(): String { return title }

    override fun onBackPressed() {
        // Back closes without animation and with an empty dismiss location.
        dismiss(false, "")
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        // The keyboard is hidden first so it does not stay up over the screen behind the popover.
        hideKeyboard()
        popoverViewController.dismiss(animated, dismissLocation)
    }

    override fun onLayoutChanged() {
        layoutViews()
    }

    private fun layoutViews() {
        // The cancel button's measured width is used once its layout width is positive, else a 50
        // dp fallback. The action button gets 75% of the screen minus that, e.g. 1080 px screen
        // and 200 px cancel gives 810 − 200 = 610 px.
        val buttonWidth = if (cancelButton.getLayoutWidth() <= 0.0f) AppUtils.dpToPx(50.0f) else cancelButton.getMeasuredWidth()
        var actionButtonWidth = ((0.75f * AppUtils.getScreenWidth())  - buttonWidth).toInt()
        // The cap can only apply when buttonWidth is negative; any positive width already leaves
        // the result below 75% of the screen.
        if (actionButtonWidth > (0.75f * AppUtils.getScreenWidth()).toInt()) actionButtonWidth =
            (0.75f * AppUtils.getScreenWidth()).toInt()
        actionButton.setButtonWidth(actionButtonWidth)
        actionButton.elevation = 15.0f
        // Reuses the existing params, so the button must sit in a ConstraintLayout; it is pinned
        // 20 dp in from the new field's right edge and level with the top of the action button.
        cancelButton.layoutParams = (cancelButton.layoutParams as ConstraintLayout.LayoutParams)
            .also {
                it.setMargins(0, 0, AppUtils.dpToPx(20.0f), 0)
                it.rightToRight = newPasswordField.id
                it.topToTop = actionButton.id
            }
        cancelButton.setButtonBackground(ContextCompat.getDrawable(MainActivity.getInstance(), R.drawable.ripple_no_border))

        // -2 is WRAP_CONTENT; both fields span the full screen width with a small top margin, and
        // the new field is placed below the old field's show-password label.
        oldPasswordField.layoutParams = ConstraintLayout.LayoutParams(AppUtils.getScreenWidth(), -2)
            .also {
                it.setMargins(0, MainActivity.getAppResources().getDimension(R.dimen.margin_small).toInt(), 0, 0)
            }
        newPasswordField.layoutParams = ConstraintLayout.LayoutParams(AppUtils.getScreenWidth(), -2)
            .also {
            it.setMargins(0, MainActivity.getAppResources().getDimension(R.dimen.margin_small).toInt(), 0, 0)
            it.topToBottom = showOldPasswordText.id
        }
    }

    private fun hideKeyboard() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the activity's root window
        // token is used rather than a particular field's.
        val imm = MainActivity.getInstance().getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(MainActivity.getInstance().window.decorView.rootView.windowToken, 0)
    }

    fun getCallback(): SettingsView { return callback }

    fun getDevices(): java.util.ArrayList<DeviceInfo> { return devices }

    fun getActionButton(): RippleStretchButton { return actionButton }

    fun getNewPasswordField(): PasswordFloatingLabelTextFieldView { return newPasswordField }

    fun getOldPasswordField(): PasswordFloatingLabelTextFieldView { return oldPasswordField }

    /**
     * Runs after all property initialisers, so every view lookup is done before layoutViews uses
     * them.
     */
    init {
        layoutViews()
        if (isCurrentContentController) popoverViewController =  PopoverViewController(this, false, false, "change password popover", logTag)
        oldPasswordField.setFloatingText("Old Password")
        oldPasswordField.requestFocus()
        // The keyboard action on the old field moves focus to the new field and returns true so
        // the event counts as handled.
        oldPasswordField.getEditText()?.setOnEditorActionListener { v, actionId, event ->
            newPasswordField.requestFocus()
            true
        }
        // The checkbox starts checked, with a 1 ms animation so the on state appears at once.
        showOldPasswordCheckbox.setChecked(true)
        showOldPasswordCheckbox.animateOn(1, null)
        val oldCheckboxOnClickListener = View.OnClickListener {
            // Taps are ignored while the checkbox animates, so quick repeated taps cannot leave
            // the check state and field visibility out of step; the label shares the listener so
            // it is tappable too.
            if (showOldPasswordCheckbox.isChecked() && !showOldPasswordCheckbox.isAnimating()) {
                showOldPasswordCheckbox.animateOff(300, null)
                oldPasswordField.setPasswordVisible(false)
            } else if (!showOldPasswordCheckbox.isAnimating()) {
                showOldPasswordCheckbox.animateOn(300, null)
                oldPasswordField.setPasswordVisible(true)
            }
        }
        showOldPasswordCheckbox.setOnClickListener(oldCheckboxOnClickListener)
        showOldPasswordText.setOnClickListener(oldCheckboxOnClickListener)

        newPasswordField.setFloatingText("New Password")
        // The keyboard action on the new field acts as a tap on save.
        newPasswordField.getEditText()?.setOnEditorActionListener { v, actionId, event ->
            actionButton.performRippleClick()
            true
        }
        showNewPasswordCheckbox.setChecked(true)
        showNewPasswordCheckbox.animateOn(1, null)
        val newCheckboxOnClickListener = View.OnClickListener {
            if (showNewPasswordCheckbox.isChecked() && !showNewPasswordCheckbox.isAnimating()) {
                showNewPasswordCheckbox.animateOff(300, null)
                newPasswordField.setPasswordVisible(false)
            } else if (!showNewPasswordCheckbox.isAnimating()) {
                showNewPasswordCheckbox.animateOn(300, null)
                newPasswordField.setPasswordVisible(true)
            }
        }
        showNewPasswordCheckbox.setOnClickListener(newCheckboxOnClickListener)
        showNewPasswordText.setOnClickListener(newCheckboxOnClickListener)
        actionButton.setText(MainActivity.getContext().getString(R.string.save))
        actionButton.setClickRunnable   {
            val oldPassword : String = oldPasswordField.editText?.text?.toString() ?: ""
            val newPassword : String = newPasswordField.editText?.text?.toString() ?: ""
            // Needs a non-empty old password and a new one of at least 8 characters; e.g. old "x"
            // with a 7-character new password fails only the length check and sends no request.
            if (newPassword.length >= 8 && oldPassword.length != 0)
                ServerRequests.updatePasswordWithCurrent(
                    oldPassword,
                    newPassword,
                    ClearMethodsHandler(this)
                )
            else {
                // On failure the button is disabled, each failing field shows its own error, and
                // the messages concatenated go to analytics, e.g. both failing gives "Please enter
                // your old password. Your new password must be at least 8 characters."
                actionButton.disableInteraction()
                var errorMessage: String = ""
                if (oldPassword.length == 0) {
                    errorMessage += "Please enter your old password. "
                    oldPasswordField.setErrorState(true, "Please enter your old password.")
                }
                if (newPassword.length < 8) {
                    errorMessage +=
                        "Your new password must be at least 8 characters."
                    newPasswordField.setErrorState(true, "Your new password must be at least 8 characters.")
                }
                AnalyticsEvents.changePassword(null, null, "failed", errorMessage)
            }
        }
        // Cancel closes with animation and tags the dismissal as "cancel button".
        cancelButton.setClickRunnable { dismiss(true, "cancel button") }
    }
}
