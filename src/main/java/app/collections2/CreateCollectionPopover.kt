/*
 * Shows a popover with a name field and a stretchable action button for creating a new collection.
 * It runs either in its own PopoverViewController or inside an existing one whose earlier content
 * it can restore. Property initializers inflate the layout and find the views before either
 * constructor body runs. A tap on the action button checks the text, then submitName posts
 * createCollection to the UI thread, which hides the keyboard, logs analytics and sends the
 * request with a NewCollectionResponseHandler. That handler reads nameField, actionButton,
 * previousController and creationHandler, which is why those are not private.
 */
package app.collections2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.analytics.AnalyticsEvents
import app.network.ServerRequests
import app.ui.AppUtils
import app.popover.PopoverContent
import app.popover.PopoverViewController

class CreateCollectionPopover : PopoverContent {

    companion object {
        private fun CreateCollectionPopover.onActionClicked() {
            // hasText is null when the edit text or its text is null, and that case is handled
            // like empty input: the button is disabled and the field shows an error instead of
            // sending a request.
            val hasText = nameField.editText?.text?.let { it.isNotEmpty() }
            if (hasText == true) {
                submitName()
            } else {
                actionButton.disableInteraction()
                nameField.setErrorState(true, "Please enter a name.")
            }
        }

        /**
         * The keyboard's editor action simulates a tap on the action button, so a keyboard submit
         * takes the same validation path; returning true consumes the event.
         */
        private fun CreateCollectionPopover.onEditorAction(): Boolean {
            actionButton.performRippleClick()
            return true
        }

        /**
         * The emptiness check is a second guard: submitName turns a null from getPopulatedText
         * into an empty string, which ends in the toast rather than a server request.
         */
        private fun CreateCollectionPopover.createCollection(newCollectionName: String) {
            if (newCollectionName.isNotEmpty()) {
                hideKeyboard()
                AnalyticsEvents.addCollection(newCollectionName)
                ServerRequests.addCollectionList(newCollectionName, NewCollectionResponseHandler(this, newCollectionName))
            } else {
                Toast.makeText(MainActivity.getAppContext(), "Please enter a name with at least one character.", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * The runnable is posted to the main looper, so it runs on the UI thread 1000 ms later. It
         * ends in onBackPressed, which restores the previous content if there is one and otherwise
         * dismisses the controller.
         */
        private fun CreateCollectionPopover.scheduleDismiss() {
            Handler(Looper.getMainLooper()).postDelayed({
                dismissAfterDelay()
            }, 1000L)
        }

        private fun CreateCollectionPopover.dismissAfterDelay() {
            onBackPressed()
        }

        private fun CreateCollectionPopover.onCancelClicked() {
            dismiss(true, "cancel button")
        }
    }

    /**
     * Only the secondary constructor sets this, or the other constructor when createPopover is
     * true. Any dismiss before it is set throws UninitializedPropertyAccessException.
     */
    lateinit private var popoverViewController: PopoverViewController
    internal var previousController: PopoverContent? = null
    private var previousResult: Boolean? = null
    internal val creationHandler: CreateCollectionCallback
    /**
     * animated is fixed at false and is passed both when creating a PopoverViewController and to
     * showContent.
     */
    private val animated = false

    private val title = "Create a new list"

    override val scrollView: ScrollView = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.create_new_collection, null) as ScrollView
    private val cancelButton = scrollView.findViewById<RippleButton>(R.id.cancel_button)
    val actionButton = scrollView.findViewById<RippleStretchButton>(R.id.action_button)
    val nameField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.name_field)

    /**
     * Use this when another popover already owns the controller. It delegates with createPopover
     * false so no second controller is made, stores the content to return to, then swaps this
     * content into the existing controller.
     */
    constructor(popoverViewController: PopoverViewController,
                previousController: PopoverContent,
                previousResult: Boolean,
                creationHandler: CreateCollectionCallback,
                source: String) : this(creationHandler, false, source) {
        this.popoverViewController = popoverViewController
        this.previousController = previousController
        this.previousResult = previousResult
        this.popoverViewController.showContent(this, animated)
        AnalyticsEvents.trackPopoverShown(source, "create collection popover")
    }

    /**
     * The edit-text setup uses safe calls, so a field without an edit text skips it. The listener
     * routes every editor action, whatever its id, to onEditorAction.
     */
    constructor(creationHandler: CreateCollectionCallback,
                createPopover: Boolean,
                source: String) {
        this.creationHandler = creationHandler
        if (createPopover) {
            popoverViewController = PopoverViewController(this, animated, true,
                    "create collection popover", source)
        }

        nameField.setHint("Name")
        nameField.editText?.isFocusable = true
        nameField.editText?.isFocusableInTouchMode = true
        nameField.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        nameField.editText?.setOnEditorActionListener { _, _, _ -> onEditorAction() }

        bindButtons()
        bindCancel()
        layoutViews()
    }

    private fun bindButtons() {
        actionButton.setClickRunnable { onActionClicked() }
        // The delayed dismiss is tied to the action button's end runnable, not to the server
        // response.
        actionButton.setEndRunnable { scheduleDismiss() }
    }

    private fun submitName() {
        // The text is read on the calling thread and handed to a UI-thread runnable; a null result
        // becomes an empty string.
        val newCollectionName = nameField.getPopulatedText() ?: ""
        MainActivity.getCurrentActivity().runOnUiThread {
            createCollection(newCollectionName)
        }
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager =
                MainActivity.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The soft keyboard is hidden using the window token of the current activity's root view
        // rather than the name field's own token.
        imm.hideSoftInputFromWindow(MainActivity.getCurrentActivity().window.decorView.rootView.windowToken, 0)
    }

    /**
     * Gives the name field the full screen width with wrap-content height. This is called at
     * construction and again on every layout change.
     */
    private fun layoutViews() {
        val layoutParams = ConstraintLayout.LayoutParams(AppUtils.getScreenWidth(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        nameField.layoutParams = layoutParams

        scrollView.viewTreeObserver.addOnGlobalLayoutListener(FocusOnLayoutListener2(this))
    }

    /**
     * Sizes the action button to leave room for the cancel button within 75% of the screen. For
     * example, with a 1080 px screen and a 200 px cancel button, maxActionWidth is 810 - 200 =
     * 610. maxWidth (810) caps the result only when the subtracted width is negative.
     */
    fun updateButtonWidth() {
        // Until the cancel button has a layout width, assume a default width.
        val buttonWidth = if (cancelButton.layoutWidth <= 0) {
            AppUtils.dpToPx(50f)
        } else {
            cancelButton.measuredWidth
        }
        var maxActionWidth = (AppUtils.getScreenWidth() * .75f - buttonWidth).toInt()
        val maxWidth = (AppUtils.getScreenWidth() * .75f).toInt()
        if (maxActionWidth > maxWidth) { maxActionWidth = maxWidth }
        actionButton.setButtonWidth(maxActionWidth)


        // The cancel button is pinned to the name field's right edge with a 20 dp right margin and
        // aligned with the top of the action button.
        val cancelButtonParams = cancelButton.layoutParams as ConstraintLayout.LayoutParams
        cancelButtonParams.setMargins(0, 0, AppUtils.dpToPx(20f), 0)
        cancelButtonParams.rightToRight = nameField.id
        cancelButtonParams.topToTop = actionButton.id
        cancelButton.layoutParams = cancelButtonParams

        cancelButton.setButtonBackground(ContextCompat.getDrawable(MainActivity.getCurrentActivity(), R.drawable.ripple_no_border))
    }

    private fun bindCancel() {
        cancelButton.setClickRunnable { onCancelClicked() }
    }

    override fun onBackPressed() {
        dismiss(false, "")
    }

    override fun getTitle(): String {
        return title
    }

    override fun onLayoutChanged() {
        layoutViews()
    }

    /**
     * The keyboard is hidden before either branch. With a previous controller and result, the
     * earlier content is shown again, and analytics record the dismissal only when it is animated
     * and has a non-empty location. Otherwise the controller itself dismisses.
     */
    override fun dismiss(animated: Boolean, dismissLocation: String) {
        hideKeyboard()
        previousController?.let { previousController ->
            previousResult?.let {
                popoverViewController.showContent(previousController, it)
                if (dismissLocation.isNotEmpty() && animated) {
                    AnalyticsEvents.dismissPopover(dismissLocation, "create collection popover")
                }
            }
        } ?: popoverViewController.dismiss(animated, dismissLocation)
    }

    override fun onDismissed() {
        super.onDismissed()
    }
}
