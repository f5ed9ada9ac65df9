/*
 * Builds the popover that lets the user replace the login email, either in its own
 * PopoverViewController or as content shown inside an existing one. The primary constructor
 * inflates and lays out the views and wires up the buttons, and the secondary one reuses a given
 * controller and shows this content in it. Submitting checks the typed address locally, then calls
 * ServerRequests.updateEmail with the current email and password. EmailChangeHandler2 handles the
 * outcome, reading actionButton, newEmailField and callback back from this object. Dismissal
 * always hides the soft keyboard first.
 */
package app.settings.popover

import android.view.KeyEvent
import android.widget.ScrollView
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvents
import app.network.ServerRequests
import app.popover.PopoverContent
import app.popover.PopoverViewController
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class UpdateEmailPopover(private val currentEmail: String,
                         private val currentPassword: String,
                         val callback: SettingsView,
                         createPopover: Boolean,
                         source: String?) : PopoverContent {
    override val scrollView : ScrollView = MainActivity.activity.layoutInflater.inflate(R.layout.update_email_popover, null) as ScrollView
    private val title : String = MainActivity.context.getString(R.string.email)
    private var cancelButton : RippleButton
    val actionButton : RippleStretchButton
    val newEmailField : FloatingLabelTextFieldView
    /**
     * Must be assigned before dismiss runs. That happens in init when createPopover is
     * true, otherwise in the secondary constructor.
     */
    private lateinit var popoverViewController : PopoverViewController
    private var previousController : PopoverContent? = null
    private var topMessage: TextView

    /**
     * Kotlin runs the primary constructor and init before this body, so createPopover false makes
     * init skip creating a controller, and this body supplies the given one before showing the
     * content.
     */
    constructor(popoverViewController: PopoverViewController, previousIPopoverContentController: PopoverContent,
                unused: Boolean, currentEmail: String, currentPassword: String, callback: SettingsView,
                source: String?) : this(currentEmail, currentPassword, callback, false, source) {
        this.popoverViewController = popoverViewController
        previousController = previousIPopoverContentController
        this.popoverViewController.showContent(this, false)
    }

    init {
        newEmailField = scrollView.findViewById(R.id.new_email_field)
        topMessage = scrollView.findViewById(R.id.top_message)
        cancelButton = scrollView.findViewById(R.id.cancel_button)
        actionButton = scrollView.findViewById(R.id.action_button)

        layoutViews()

        if (createPopover) {
            this.popoverViewController = PopoverViewController(
                this,
                false,
                false,
                "change email popover",
                source)
        }

        topMessage.text = "Your current email for logging into shop.example is $currentEmail."

        newEmailField.setFloatingText(MainActivity.context.getString(R.string.email))
        newEmailField.requestFocus()
        newEmailField.editText?.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event)}

        actionButton.setText(MainActivity.context.getString(R.string.change_email))
        actionButton.setClickRunnable { onActionClicked() }

        cancelButton.setClickRunnable { onCancelClicked() }
    }

    /**
     * Any editor action, such as the keyboard's done key, acts like a tap on the action button;
     * returning true consumes the event.
     */
    private fun onEditorAction(v: TextView, actionId : Int, event: KeyEvent?) : Boolean {
        actionButton.performRippleClick()
        return true
    }

    private fun onActionClicked() {
        // A null edit text or null text gives an empty string, which takes the empty-input branch.
        var newEmail = newEmailField.editText?.text?.toString() ?: ""

        when {
            newEmail.length> 0 -> {
                // Valid length. Check regex match
                val emailRegex = ".+@.+".toRegex()
                // The pattern needs at least one character on each side of an @ across the whole
                // string, so a@b passes while @b and ab fail.
                if (emailRegex.matches(newEmail)) {
                    // Valid email
                    ServerRequests.updateEmail(currentEmail, newEmail, currentPassword,
                        EmailChangeHandler2(this, newEmail))
                } else {
                    val emailError = "Please enter a valid email address."
                    // Both failure branches disable the button and put the message on the field
                    // without contacting the server.
                    actionButton.disableInteraction()
                    newEmailField.setErrorState(true, emailError)
                    AnalyticsEvents.changeEmail("failed", emailError)
                }
            }
            else -> {
                // Email length zero. Set error state
                val emailError = "Please enter the email you would like to use to log in to shop.example."
                actionButton.disableInteraction()
                newEmailField.setErrorState(true, emailError)
                AnalyticsEvents.changeEmail("failed", emailError)
            }
        }
    }

    private fun onCancelClicked() {
        dismiss(true, "cancel button")
    }

    private fun layoutViews() {
        var params = ConstraintLayout.LayoutParams(AppUtils.screenWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        val margin = MainActivity.resources.getDimension(R.dimen.margin_small).toInt()
        params.setMargins(0, margin,0,0)
        params.topToBottom = topMessage.id
        newEmailField.layoutParams = params

        // action button
        val aBtnW = (0.75f * AppUtils.screenWidth - if (cancelButton.layoutWidth > 0) cancelButton.measuredWidth.toFloat() else AppUtils.dpToPx(50f).toFloat()).toInt()
        val maxBtnW = (AppUtils.screenWidth * 0.75f).toInt()
        actionButton.setButtonWidth(if (aBtnW > maxBtnW) maxBtnW else aBtnW)
        actionButton.elevation = 15f
        var cBtnParams = cancelButton.layoutParams as ConstraintLayout.LayoutParams
        // The cancel button sits 20dp in from the right edge of the email field, with its top
        // aligned to the action button.
        cBtnParams.setMargins(0,0,AppUtils.dpToPx(20f),0)
        cBtnParams.rightToRight = newEmailField.id
        cBtnParams.topToTop = actionButton.id
        cancelButton.layoutParams = cBtnParams
        cancelButton.setButtonBackground(ContextCompat.getDrawable(MainActivity.activity, R.drawable.ripple_no_border))
    }

    private fun hideKeyboard() {
        val imm = MainActivity.activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val inputView =  MainActivity.activity.window.decorView.rootView.windowToken

        imm.hideSoftInputFromWindow(inputView, 0)
    }

    override fun getTitle(): String = title

    override fun onBackPressed() {
        dismiss(false, "")
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        // The keyboard is hidden before the controller dismisses, using the window token of the
        // activity's decor view.
        hideKeyboard()
        popoverViewController.dismiss(animated, dismissLocation)
    }

    override fun onLayoutChanged() {
        // Recomputes the field and button sizes from the current screen width after a layout
        // change.
        layoutViews()
    }

    override fun onShown() {
        super.onShown()
    }
}
