/*
 * Drives the 2-Step Verification settings popover through three VerificationStep states: listing
 * current email methods, entering a new email, and entering the code sent to it. updateView alone
 * turns viewState into visibility, prompt text, click actions, field layout and the
 * popoverLocation analytics label, so every state change must be followed by a call to it. User
 * actions send ServerRequests calls with jsonWebToken and a response handler that is handed this
 * popover. Those handlers reach back through its internal and public members such as actionButton,
 * emailField, email and callback.
 */
package app.settings.popover

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import accountsecurity.TwoStepMethod
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsEvents
import app.network.ServerRequests
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.popover.PopoverContent
import app.popover.PopoverViewController

class TwoStepVerificationPopover : PopoverContent {

    private val title =
        MainActivity.getContext().getString(R.string.two_step_verification)

    /**
     * Sent with every server request this class makes.
     */
    internal var jsonWebToken: String
    private val hasCurrentMethods: Boolean
    /**
     * The address being verified. It fills the VERIFY prompt and is sent by resendCode and
     * verifyCode. Within this class it is only written in resetForm, which clears it.
     */
    var email: String? = null
    /**
     * Analytics label for the current screen. updateView overwrites it for each state, and
     * handlers such as VerifyCodeHandler pass it to AnalyticsEvents.
     */
    internal var popoverLocation = "tsv settings popover"

    /**
     * Holds the caller's list itself, not a copy, so removals made in resetForm are visible to
     * whoever passed the list in.
     */
    internal var activeMethods: ArrayList<TwoStepMethod>

    /**
     * Stays unassigned when the primary constructor runs with createPopoverViewController false.
     * It must be assigned, as the secondary constructor does, before dismiss is reached.
     */
    internal lateinit var popoverViewController: PopoverViewController
    private var previousContentController: PopoverContent? = null

    internal var viewState: VerificationStep
    internal val callback: SettingsView

    /**
     * Kotlin runs property initializers before any constructor body, so this inflation and the
     * findViewById lookups below finish before the constructors call updateView.
     */
    override val scrollView =
        MainActivity.activity.layoutInflater.inflate(
            R.layout.two_step_verification_popover,
            null
        ) as ScrollView

    private val addButton =
        scrollView.findViewById(R.id.add_button) as TextView
    private val cancelButton =
        scrollView.findViewById(R.id.cancel_button) as RippleButton
    val errorMessage =
        scrollView.findViewById(R.id.error_message) as TextView
    /**
     * One field serves two steps: it takes the email in ENTER_EMAIL and the verification code in
     * VERIFY.
     */
    val emailField =
        scrollView.findViewById(R.id.fltfv) as FloatingLabelTextFieldView
    private val helpCallMessage =
        scrollView.findViewById(R.id.for_help_call_message) as TextView
    val actionButton =
        scrollView.findViewById(R.id.action_button) as RippleStretchButton
    private val prompt =
        scrollView.findViewById(R.id.prompt) as TextView

    private val sendNewCodeButton =
        scrollView.findViewById(R.id.send_new_code_button) as TextView
    private val descriptionText =
        scrollView.findViewById(R.id.two_step_verification_description) as TextView
    private val methodsLayout =
        scrollView.findViewById(R.id.two_step_verification_methods) as LinearLayout
    private val useDifferentEmailButton =
        scrollView.findViewById(R.id.use_different_email_button) as TextView

    constructor(
        jsonWebToken: String,
        hasCurrentMethods: Boolean,
        active2SVMethods: ArrayList<TwoStepMethod>,
        callback: SettingsView,
        createPopoverViewController: Boolean,
        timestamp: String?
    ) {
        this.jsonWebToken = jsonWebToken
        this.hasCurrentMethods = hasCurrentMethods
        this.activeMethods = active2SVMethods
        this.callback = callback
        // With hasCurrentMethods true the popover opens on the method list; otherwise it starts at
        // email entry.
        viewState =
            if (hasCurrentMethods) VerificationStep.SHOW_CURRENT_METHODS
            else VerificationStep.ENTER_EMAIL
        updateView()
        if (createPopoverViewController) {
            popoverViewController =
                PopoverViewController(
                    this,
                    false,
                    false,
                    "tsv settings popover",
                    timestamp
                )
        }
        // Every editor action, whatever its actionId, presses the action button and is consumed.
        // This lets the keyboard's done key run the current step's action.
        emailField.editText?.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
        cancelButton.setClickRunnable { onCancelClick() }
    }

    /**
     * Hosts this content in an existing controller. Delegation passes false, so no controller is
     * built; the supplied one is then stored and asked to show this content. This constructor's
     * own createPopoverViewController argument is not forwarded.
     */
    constructor(
        popoverViewController: PopoverViewController,
        previousIPopoverContentController: PopoverContent,
        createPopoverViewController: Boolean,
        jsonWebToken: String,
        hasCurrentMethods: Boolean,
        active2SVMethods: ArrayList<TwoStepMethod>,
        callback: SettingsView,
        timestamp: String?
    ) : this(
        jsonWebToken,
        hasCurrentMethods,
        active2SVMethods,
        callback,
        false,
        timestamp
    ) {
        this.popoverViewController = popoverViewController
        this.previousContentController = previousIPopoverContentController
        // Runs after the delegated constructor's updateView, so the content is already laid out
        // for its state when shown.
        this.popoverViewController.showContent(this, false)
    }

    private fun showEnterEmail() {
        viewState = VerificationStep.ENTER_EMAIL
        updateView()
    }

    /**
     * Rebuilds the popover for viewState. Each branch sets the visibility of every view it
     * toggles, so switching state needs no cleanup of the previous one. It then sizes the action
     * button and pins the cancel button beside it. Because it rebuilds everything each time, the
     * constructor and onLayoutChanged can call it repeatedly.
     */
    fun updateView() {
        when (viewState) {
            VerificationStep.ENTER_EMAIL -> {
                methodsLayout.visibility = View.GONE
                addButton.visibility = View.GONE
                errorMessage.visibility = View.GONE
                emailField.visibility = View.VISIBLE
                useDifferentEmailButton.visibility = View.GONE
                sendNewCodeButton.visibility = View.GONE
                helpCallMessage.visibility = View.GONE
                prompt.text = "Please enter your preferred email for 2-Step Verification. We will send you a code to verify."
                emailField.setFloatingText(MainActivity.getContext().getString(R.string.email))
                actionButton.text = MainActivity.getContext().getString(R.string.send_code)
                actionButton.setClickRunnable(enterEmailAction())
                // The field spans the full screen width and sits one margin_small below the
                // prompt. VERIFY repeats the same layout.
                val fieldParams = ConstraintLayout.LayoutParams(
                    AppUtils.getScreenWidth(), ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                fieldParams.setMargins(
                    0, MainActivity.getAppResources()
                        .getDimension(R.dimen.margin_small).toInt(), 0, 0
                )
                fieldParams.topToBottom = prompt.id
                emailField.layoutParams = fieldParams
                emailField.requestFocus()
                popoverLocation = "tsv settings enter email popover"
            }
            VerificationStep.VERIFY -> {
                methodsLayout.visibility = View.GONE
                addButton.visibility = View.GONE
                errorMessage.visibility = View.GONE
                emailField.visibility = View.VISIBLE
                useDifferentEmailButton.visibility = View.VISIBLE
                sendNewCodeButton.visibility = View.VISIBLE
                helpCallMessage.visibility = View.GONE
                val promptText = SpannableString("We sent a verification code to $email. Please confirm to turn on 2-Step Verification.")
                // the email starts right after the 31-character lead-in text
                promptText.setSpan(StyleSpan(Typeface.BOLD), 31, 31 + (email?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                prompt.text = promptText
                emailField.setFloatingText(MainActivity.getContext().getString(R.string.verification_code))
                actionButton.text = MainActivity.getContext().getString(R.string.turn_on)
                // The listeners for the two step buttons are attached only in this branch; the
                // buttons stay hidden in the other states.
                actionButton.setClickRunnable(verifyCodeAction())
                useDifferentEmailButton.setOnClickListener { onUseDifferentEmailClick(it) }
                sendNewCodeButton.setOnClickListener { onSendNewCodeClick(it) }
                val fieldParams = ConstraintLayout.LayoutParams(
                    AppUtils.getScreenWidth(), ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                fieldParams.setMargins(
                    0, MainActivity.getAppResources()
                        .getDimension(R.dimen.margin_small).toInt(), 0, 0
                )
                fieldParams.topToBottom = prompt.id
                emailField.layoutParams = fieldParams
                emailField.requestFocus()
                popoverLocation = "tsv settings verify code popover"
            }
            VerificationStep.SHOW_CURRENT_METHODS -> {
                methodsLayout.visibility = View.VISIBLE
                addButton.visibility = View.VISIBLE
                errorMessage.visibility = View.GONE
                emailField.visibility = View.GONE
                useDifferentEmailButton.visibility = View.GONE
                sendNewCodeButton.visibility = View.GONE
                helpCallMessage.visibility = View.VISIBLE
                prompt.text = "Code will be sent to:"
                actionButton.text = MainActivity.getContext().getString(R.string.turn_off)
                addButton.setOnClickListener { onAddMethodClick(it) }
                // In this state the action button turns 2-Step Verification off, which
                // removeMethod relies on when only one method is left.
                actionButton.setClickRunnable(turnOffAction())
                helpCallMessage.setOnClickListener { onHelpCallClick(it) }
                // Old rows are cleared first, so repeated calls, for example from onLayoutChanged,
                // don't stack duplicate rows.
                methodsLayout.removeAllViews()
                for (method in activeMethods) {
                    val methodView = MainActivity.activity.layoutInflater
                        .inflate(R.layout.remove_two_step_verification_method, null)
                            as ConstraintLayout
                    methodView.findViewById<TextView>(R.id.two_step_verification_method)
                        .text = method.method
                    // Each row's listener captures its own TwoStepMethod, so a tap removes the
                    // entry shown on that row.
                    methodView.findViewById<TextView>(R.id.remove_button)
                        .setOnClickListener { onRemoveMethodClick(method, it) }
                    methodsLayout.addView(methodView)
                }
                popoverLocation = "tsv settings show methods popover"
            }
        }
        // Falls back to 50 dp when the cancel button reports no positive layout width.
        val cancelWidth =
            if (cancelButton.getLayoutWidth() <= 0)
                AppUtils.dpToPx(50f).toFloat()
            else
                cancelButton.getMeasuredWidth().toFloat()

        // Example: a 1080 px wide screen gives 810 px, and a 150 px cancel button leaves 660 px
        // for the action button.
        var actionButtonWidth =
            ((AppUtils.getScreenWidth() * .75f) - cancelWidth).toInt()

        // Caps the width at three quarters of the screen width, truncated to whole pixels.
        if (actionButtonWidth > ((AppUtils.getScreenWidth() * .75f).toInt()))
            actionButtonWidth = (AppUtils.getScreenWidth() * .75f).toInt()

        actionButton.setButtonWidth(actionButtonWidth)
        actionButton.setElevation(15f)
        val cancelParams =
            cancelButton.layoutParams as ConstraintLayout.LayoutParams
        // Pins the cancel button to the description text's right edge and to the action button's
        // top, so the two share a top line.
        cancelParams.rightToRight = descriptionText.id
        cancelParams.topToTop = actionButton.id
        cancelButton.layoutParams = cancelParams
        cancelButton.setButtonBackground(
            ContextCompat.getDrawable(
                MainActivity.activity, R.drawable.ripple_no_border
            )
        )
    }

    private fun onUseDifferentEmailClick(v: View) {
        resetForm()
    }

    private fun onSendNewCodeClick(v: View) {
        resendCode()
    }

    private fun onAddMethodClick(v: View) {
        showEnterEmail()
    }

    private fun onHelpCallClick(v: View) {
        broadcastCallMode()
    }

    private fun onRemoveMethodClick(
        method: TwoStepMethod, v: View
    ) {
        removeMethod(method.method)
    }

    private fun hideKeyboard() {
        // Uses the token of the window's root decor view, so the keyboard is hidden whichever view
        // holds focus.
        val inputManager = MainActivity.activity
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = MainActivity.activity.window.decorView.rootView
        inputManager.hideSoftInputFromWindow(
            v.windowToken, 0
        )
    }

    private fun enterEmailAction(): Runnable {
        return Runnable { submitEmail() }
    }

    private fun submitEmail() {
        val email = (emailField.editText?.text ?: "").toString()
        // Empty input and a malformed address each disable the button, mark the field and log a
        // failed sendTsvCode event. Only a matching address reaches the server.
        if (email.isNotEmpty()) {
            // matches requires the whole string to fit, so a@b passes while ab and @b fail.
            // Nothing beyond one @ with text on each side is checked.
            val emailPattern = Regex(".+@.+")
            if (email.matches(emailPattern)) {
                // The typed address goes to AddEmailHandler because the email property is not set
                // here.
                ServerRequests.request2svOn(
                    email, jsonWebToken, AddEmailHandler(this, email)
                )
            } else {
                actionButton.disableInteraction()
                emailField.setErrorState(true, "Please enter a valid email address.")
                // this.email is the property, not the local typed value that shadows it, so the
                // logged address is the one held on the popover.
                AnalyticsEvents.sendTsvCode(
                    popoverLocation,
                    "email",
                    this.email,
                    "failed",
                    "Please enter a valid email address."
                )
            }
        } else {
            actionButton.disableInteraction()
            emailField.setErrorState(true, "Please enter your preferred email for 2-Step Verification.")
            AnalyticsEvents.sendTsvCode(
                popoverLocation,
                "email",
                this.email,
                "failed",
                "Please enter your preferred email for 2-Step Verification."
            )
        }
    }

    private fun broadcastCallMode() {
        // Posted through LocalBroadcastManager, so only receivers registered within this app's
        // process get it. The action and extra are matched by name.
        val myIntent = Intent("initCrspndnc")
        myIntent.putExtra("crspndncMode", "CALL")
        LocalBroadcastManager.getInstance(MainActivity.activity.applicationContext).sendBroadcast(myIntent)
    }

    private fun removeMethod(email: String) {
        // The last method is not removed by a request of its own. With one entry left, the action
        // button is clicked, which in SHOW_CURRENT_METHODS runs turnOffAction. For example, with
        // two methods this sends remove2svEmail, and with one it sends request2svOff.
        if (activeMethods.size == 1) {
            actionButton.performRippleClick()
        } else {
            ServerRequests.remove2svEmail(
                email, jsonWebToken,
                ShowMethodsHandler(this, email)
            )
        }
    }

    private fun resendCode() {
        ServerRequests.request2svOn(
            email, jsonWebToken, EmailChangeHandler(this)
        )
    }

    private fun turnOffAction(): Runnable {
        return Runnable { turnOffTwoStepVerification() }
    }

    private fun turnOffTwoStepVerification() {
        ServerRequests.request2svOff(
            jsonWebToken, FieldChangeHandler(this)
        )
    }

    private fun resetForm() {
        // Entries selected by a MatchByNameFilter built on this popover are dropped while email
        // still holds its old value, before it is cleared below.
        activeMethods.removeAll(MatchByNameFilter(this))
        email = null
        emailField.editText?.setText("")
        viewState = VerificationStep.ENTER_EMAIL
        updateView()
    }

    private fun verifyCodeAction(): Runnable {
        return Runnable { verifyCode() }
    }

    private fun verifyCode() {
        val code = (emailField.editText?.text ?: "").toString()
        if (code.isNotEmpty()) {
            // Sends the stored email, the typed code and the token. VerifyCodeHandler then updates
            // this popover with the result.
            ServerRequests.add2svEmail(
                email, code, jsonWebToken,
                VerifyCodeHandler(this)
            )
        } else {
            actionButton.disableInteraction()
            emailField.setErrorState(true, "Please enter a code.")
            AnalyticsEvents.addTsv(
                popoverLocation,
                "email",
                email,
                "failed",
                "Please enter a code."
            )
        }
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        actionButton.performRippleClick()
        return true
    }

    private fun onCancelClick() {
        dismiss(true, "cancel button")
    }

    override fun getTitle(): String = title

    override fun onBackPressed() {
        dismiss(false, "")
    }

    override fun onLayoutChanged() {
        updateView()
    }

    override fun dismiss(
        animate: Boolean,
        dismissLocation: String
    ) {
        // Back, cancel and VerifyCodeHandler's success path all close through here, with the
        // keyboard hidden before the controller dismisses.
        hideKeyboard()
        popoverViewController.dismiss(animate, dismissLocation)
    }

}
