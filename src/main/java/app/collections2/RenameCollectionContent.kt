/*
 * Shows a name field with a rename button and a cancel button in a popover, sends the entered name
 * to the server, and then either goes back to the earlier content or closes. The first constructor
 * inflates and wires the views and makes its own PopoverViewController only when withPopover is
 * true. The second reuses a given controller and stores the previous content and its animation
 * flag for back navigation, then shows itself. Pressing the action button calls saveRename.
 * RenameCollectionResponseHandler reacts to the reply through the companion's static accessors. By
 * default the button's end runnable goes back one second later.
 */
package app.collections2

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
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

/**
 * [PopoverContent] implementation for renaming collections.
 */
internal class RenameCollectionContent : PopoverContent, UndoNotificationSource {
    override val scrollView: ScrollView
    private val cancelButton: RippleButton
    private val actionButton: RippleStretchButton
    private val nameField: FloatingLabelTextFieldView
    var popoverTitle: String
        private set
    /**
     * Back navigation uses these only when both are non-null, which happens only through the
     * second constructor.
     */
    private var previousContent: PopoverContent? = null
    private var previousAnimated: Boolean? = null
    /**
     * This must be set before onBackPressed or dismiss runs. It is set either when
     * withPopover is true or by the second constructor.
     */
    private lateinit var popoverViewController: PopoverViewController
    /**
     * Holds the shareId passed in; it is sent both to analytics and to copySharedList.
     */
    private val collectionId: String

    /**
     * Never changes from false; it is the second argument both when creating the controller and in
     * showContent.
     */
    private var inline = false

    constructor(
        shareId: String,
        collectionName: String,
        withPopover: Boolean
    ) {
        this.collectionId = shareId
        scrollView = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.create_new_collection, null) as ScrollView
        popoverTitle = "Rename ${collectionName}"
        cancelButton = scrollView.findViewById(R.id.cancel_button)
        actionButton = scrollView.findViewById(R.id.action_button)
        nameField = scrollView.findViewById(R.id.name_field)

        // When withPopover is false the controller stays unassigned unless the second constructor
        // sets it.
        if (withPopover) {
            popoverViewController = PopoverViewController(this, inline, true, "rename share collection popover", "manage shared collection popover")
        }

        val context = MainActivity.getAppContext()
        nameField.setHint(context.getString(R.string.customer_collections_rename_text_hint))
        nameField.getEditText()?.setFocusable(true)
        nameField.getEditText()?.setFocusableInTouchMode(true)

        // Any editor action, such as the keyboard's done key, clicks the action button; returning
        // true consumes the event.
        nameField.getEditText()?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            this.actionButton.performRippleClick()
            true
        }

        actionButton.setText(context.getString(R.string.customer_collections_rename_button_text))

        // Both buttons are wired before the layout listener is installed.
        bindActionButton()
        bindCancel()
        installLayoutListener()
    }

    // Constructor that takes additional parameters for back navigation
    constructor(
        shareId: String,
        collectionName: String,
        popoverViewController: PopoverViewController,
        previousIPopoverContentController: PopoverContent,
        previousAnimated: Boolean
    ) : this(shareId, collectionName, false) {
        // This runs after the primary constructor (called with withPopover false), so this
        // assignment is the only one.
        this.popoverViewController = popoverViewController
        previousContent = previousIPopoverContentController
        this.previousAnimated = previousAnimated

        // Shows this content in the reused controller, using the inline flag.
        this.popoverViewController.showContent(this, inline)
    }

    private fun hideKeyboard() {
        val inputMethodManager = MainActivity.getCurrentActivity().getSystemService("input_method") as InputMethodManager

        // The window token comes from the decor view's root, so any keyboard open in the activity
        // window is hidden.
        inputMethodManager.hideSoftInputFromWindow(
            MainActivity.getCurrentActivity().getWindow().getDecorView().getRootView().getWindowToken(),
            0
        )
    }

    private fun installLayoutListener() {
        // The field is given the full screen width and a height of WRAP_CONTENT (-2).
        val layoutParams = ConstraintLayout.LayoutParams(AppUtils.getScreenWidth(), -2)
        run {
            nameField.setLayoutParams(layoutParams)
            // Each call, including every onLayoutChanged, registers a new FocusOnLayoutListener on
            // the view tree.
            this.scrollView.getViewTreeObserver()
                .addOnGlobalLayoutListener(FocusOnLayoutListener(this))
        }
    }

    /**
     * Reached only through relayoutButtons. If the cancel button has no layout width yet, 50 dp is
     * used; otherwise its measured width is used. The action button gets three quarters of the
     * screen minus that width. For example, a 1080 px screen and a 200 px cancel button give 810 -
     * 200 = 610 px, under the 810 px cap.
     */
    private fun measureAndLayoutButtons() {
        // Use a fallback width until the cancel button has been laid out
        var cancelWidth = if (this.cancelButton.getLayoutWidth() <= 0.0f)
            AppUtils.dpToPx(50.0f).toFloat()
        else
            this.cancelButton.getMeasuredWidth().toFloat()

        // Calculate the remaining width for the action button
        val actionButtonWidth =
            (AppUtils.getScreenWidth() * 0.75f - cancelWidth).toInt()
        val maxWidth = (AppUtils.getScreenWidth() * 0.75f).toInt()
        val finalWidth = actionButtonWidth.coerceAtMost(maxWidth)

        // Set the action button width
        this.actionButton.setButtonWidth(finalWidth)

        // Update margins and relative positioning for the cancel button
        val cancelParams =
            this.cancelButton.getLayoutParams() as ConstraintLayout.LayoutParams
        // The cancel button gets a 20 dp right margin and is pinned to the name field's right edge
        // and the action button's top.
        cancelParams.setMargins(
            0, 0,
            AppUtils.dpToPx(20.0f), 0
        )
        cancelParams.rightToRight =
            this.nameField.getId()
        cancelParams.topToTop =
            this.actionButton.getId()
        this.cancelButton.setLayoutParams(cancelParams)

        // Set cancel button background
        this.cancelButton.setButtonBackground(
            ContextCompat.getDrawable(
                MainActivity.getCurrentActivity(),
                R.drawable.ripple_no_border
            )
        )
    }

    /**
     * Sends the new name for the shared collection to the server on the UI thread.
     */
    private fun saveRename(newName: String) {
        // Analytics are logged before the request, and this instance is passed twice to the
        // response handler.
        MainActivity.getCurrentActivity().runOnUiThread {
            // Server Interaction
            AnalyticsEvents.saveSharedCollection(collectionId, newName, "rename share collection popover")

            ServerRequests.copySharedList(
                collectionId,
                newName,
                RenameCollectionResponseHandler(this, this)
            )
        }
    }

    private fun bindCancel() {
        this.cancelButton.setClickRunnable(Runnable { onCancelPressed(this) })
    }

    private fun bindActionButton() {
        this.actionButton.setClickRunnable(Runnable { onActionPressed(this) })
        // The default end action goes back one second later; a successful response replaces it
        // with its own runnable.
        this.actionButton.setEndRunnable(object : Runnable {
            override fun run() {
                scheduleBack(this@RenameCollectionContent)
            }
        })
    }

    override fun getTitle(): String = popoverTitle

    override fun onBackPressed() {
        // The keyboard is hidden first. Then the previous content is restored with its stored
        // animation flag, or the popover is closed when there is none.
        hideKeyboard()
        if (previousContent != null && previousAnimated != null) {
            popoverViewController.showContent(previousContent!!, previousAnimated!!)
        } else {
            this.popoverViewController.dismiss(false, "")
        }
    }

    override fun onLayoutChanged() {
        // Runs on each layout change and installs one more listener each time.
        installLayoutListener()
    }

    override fun dismiss(animated: Boolean, dismissLocation: String) {
        hideKeyboard()
        this.popoverViewController.dismiss(animated, dismissLocation)
    }

    companion object {
        private fun scheduleBack(content: RenameCollectionContent) {
            // Posted to the main looper with a 1000 ms delay; the content stays referenced until
            // it runs.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { runBack(content) }, 1000)
        }

        private fun runBack(content: RenameCollectionContent) {
            content.onBackPressed()
        }

        private fun onCancelPressed(content: RenameCollectionContent) {
            content.dismiss(true, "cancel button")
        }

        private fun onActionPressed(content: RenameCollectionContent) {
            // A null or empty field still sends a request, with "" as the name.
            if (content.nameField.getEditText()?.getText()?.isNotEmpty() == true) {
                content.saveRename(
                    content.nameField.getEditText()?.getText().toString()
                )
            } else {
                content.saveRename("")
            }
        }


        /* Static Callbacks *************************************************************************/
        @JvmStatic
        fun getActionButton(content: RenameCollectionContent): RippleStretchButton {
            return content.actionButton
        }

        @JvmStatic
        fun getNameField(content: RenameCollectionContent): FloatingLabelTextFieldView {
            return content.nameField
        }

        @JvmStatic
        fun getPreviousContent(content: RenameCollectionContent): PopoverContent? {
            return content.previousContent
        }

        @JvmStatic
        fun relayoutButtons(content: RenameCollectionContent) {
            content.measureAndLayoutButtons()
        }
    }
}
