/*
 * Shows a popover with one text field for renaming a collection. The primary constructor inflates
 * the layout, sets the title from the current name and wires up the field and buttons; it creates
 * its own PopoverViewController only when hasPopover is true. The secondary constructor reuses a
 * caller's controller and remembers the previous content so that back can return to it. Tapping
 * the action button with a non-empty name sends renameCollectionList, and RenameCollectionCallback
 * applies the result through model, nameField, actionButton and previousController.
 */
package app.collections2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.AppUtils
import collections.CollectionItem
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import app.popover.PopoverContent
import app.popover.PopoverViewController
import app.network.ServerRequests
import app.analytics.AnalyticsEvents

class RenameCollectionContent2 : PopoverContent {

    private lateinit var popoverController: PopoverViewController
    /**
     * Never reassigned here, so both constructors show this content without animation.
     */
    private var shouldAnimate = false

    /**
     * Set only by the secondary constructor. Together with previousAnimated, it decides whether
     * back returns to that content or closes the popover.
     */
    internal var previousController: PopoverContent? = null
    private var previousAnimated: Boolean? = null
    internal val model: CollectionItem
    override val scrollView: ScrollView
    private var title: String
    private val cancelButton: RippleButton
    internal val actionButton: RippleStretchButton
    val nameField: FloatingLabelTextFieldView

    constructor(model: CollectionItem, hasPopover: Boolean) {
        this.model = model
        scrollView = MainActivity.getCurrentActivity().layoutInflater.inflate(R.layout.create_new_collection, null) as ScrollView
        // Built once from the name at construction time; for example, a collection called Trips
        // gives "Rename Trips". A later rename does not update it.
        title = "Rename ${model.nameLiveData.value}"
        cancelButton = scrollView.findViewById<RippleButton>(R.id.cancel_button)
        actionButton = scrollView.findViewById<RippleStretchButton>(R.id.action_button)
        nameField = scrollView.findViewById<FloatingLabelTextFieldView>(R.id.name_field)
        // With hasPopover false, popoverController stays unset until the secondary constructor
        // assigns it, and dismiss or back before that throws.
        if (hasPopover) {
            popoverController = PopoverViewController(this, shouldAnimate, true, "rename popover", "manage collection popover")
        }
        val context = MainActivity.getAppContext()
        nameField.setHint(context.getString(R.string.customer_collections_rename_text_hint))
        nameField.editText?.isFocusable = true
        nameField.editText?.isFocusableInTouchMode = true
        // Any editor action, whatever its id, presses the action button and is consumed, so the
        // keyboard's submit key and the button share one path.
        nameField.editText?.setOnEditorActionListener { view, actionId, event -> onEditorAction(view, actionId, event) }
        actionButton.setText(context.getString(R.string.customer_collections_rename_button_text))
        setupActionButton()
        setupCancelButton()
        applyNameFieldLayout()
    }

    constructor(model: CollectionItem, popoverViewController: PopoverViewController,
                previousIPopoverContentController: PopoverContent, animated: Boolean) : this(model, false) {
        this.popoverController = popoverViewController
        this.previousController = previousIPopoverContentController
        previousAnimated = animated
        this.popoverController.showContent(this, shouldAnimate)
    }

    private fun onActionClicked() {
        // Only emptiness is checked, so a name made of spaces is still submitted. An empty field
        // disables the button and shows an error instead.
        if (nameField.editText?.text?.isNotEmpty() == true) {
            submitRename(nameField.editText?.text.toString())
        } else {
            actionButton.disableInteraction()
            nameField.setErrorState(true, "Please enter a new name.")
        }
    }

    private fun onActionHold() {
        // One second after the action button's end runnable fires, back handling runs on the main
        // looper. It returns to the previous content or closes the popover.
        Handler(Looper.getMainLooper()).postDelayed({ dismissDelayed() }, 1000L)
    }

    private fun dismissDelayed() {
        onBackPressed()
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        actionButton.performRippleClick()
        return true
    }

    private fun hideKeyboard() {
        val imm = MainActivity.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the token of the activity window's root view rather than the name field's.
        imm.hideSoftInputFromWindow(MainActivity.getCurrentActivity().getWindow().decorView.rootView.windowToken, 0)
    }

    private fun submitRename(newName: String) {
        // runOnUiThread runs the block at once when already on the UI thread. So, depending on the
        // calling thread, the request is sent before or after the analytics event.
        MainActivity.getCurrentActivity().runOnUiThread { performRename(newName) }
        AnalyticsEvents.editCollection(newName, "rename popover")
    }

    private fun performRename(newName: String) {
        ServerRequests.renameCollectionList(model.collectionId, newName, RenameCollectionCallback(this, newName))
    }

    private fun applyNameFieldLayout() {
        val width = AppUtils.getScreenWidth()
        val params = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        nameField.setLayoutParams(params)
        // Each call registers another LayoutListener2, and this runs from the constructor and on
        // every onLayoutChanged.
        scrollView.getViewTreeObserver()
            .addOnGlobalLayoutListener(LayoutListener2(this))
    }

    fun layoutButtons() {
        // Uses 50 dp when the cancel button reports no positive layout width, and its measured
        // width otherwise. For example, a 1080 px screen gives 810 px at 75%, and a 200 px cancel
        // button leaves 610 px for the action button.
        val buttonWidth = if (cancelButton.getLayoutWidth() <= 0.0f) AppUtils.dpToPx(50.0f).toFloat() else cancelButton.getMeasuredWidth().toFloat()
        var width = ((AppUtils.getScreenWidth() * 0.75f) - buttonWidth).toInt()
        if (width > (AppUtils.getScreenWidth() * 0.75f).toInt()) {
            width = (AppUtils.getScreenWidth() * 0.75f).toInt()
        }
        actionButton.setButtonWidth(width)
        val params = cancelButton.getLayoutParams() as ConstraintLayout.LayoutParams
        // Pins the cancel button's right edge to the name field's, 20 dp in, level with the top of
        // the action button.
        params.setMargins(0, 0, AppUtils.dpToPx(20.0f), 0)
        params.rightToRight = nameField.id
        params.topToTop = actionButton.id
        cancelButton.setLayoutParams(params)
        cancelButton.setButtonBackground(ContextCompat.getDrawable(MainActivity.getCurrentActivity(), R.drawable.ripple_no_border))
    }

    private fun setupCancelButton() {
        cancelButton.setClickRunnable { onCancelClicked() }
    }

    private fun onCancelClicked() {
        dismiss(true, "cancel button")
    }

    private fun setupActionButton() {
        actionButton.setClickRunnable { onActionClicked() }
        actionButton.setEndRunnable { onActionHold() }
    }

    override fun onBackPressed() {
        hideKeyboard()
        // Both values are set only by the secondary constructor, so content built with the primary
        // one closes its controller on back instead.
        if (previousController != null && previousAnimated != null) {
            popoverController.showContent(previousController!!, previousAnimated!!)
        } else {
            popoverController.dismiss(false, "")
        }
    }

    override fun getTitle(): String = title

    override fun onLayoutChanged() {
        applyNameFieldLayout()
    }

    override fun dismiss(animated: Boolean, source: String) {
        // Hides the keyboard before the controller closes, as onBackPressed also does.
        hideKeyboard()
        popoverController.dismiss(animated, source)
    }

}
