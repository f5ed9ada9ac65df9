package app.orderdetail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.RippleButton
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Manages the "Purchase Order" header edit flow.
 *
 * Two states:
 * 1. Default view — shows the header text. Tapping opens edit mode.
 * 2. Edit view — shows an inline EditText with keyboard, a cancel button, and a
 *    blurred background overlay. Committing an edit transitions back to default.
 *
 * Supports two modes:
 *   - PO mode: normal text entry
 *   - Order mode: set while the field is empty
 */
open class PurchaseOrderEditView {

    private var initialView: ConstraintLayout? = null
    private var headerText: TextView? = null
    @JvmField
    var headerEditView: FrameLayout? = null
    @JvmField
    var editText: EditText? = null
    @JvmField
    var clearTextClickable: View? = null
    private var cancelButton: RippleButton? = null
    @JvmField
    var clearTextButton: View? = null

    /**
     * Holds "Order" in order mode, otherwise the last committed PO in upper case. resetHeaderText
     * checks for the literal "Order".
     */
    var defaultText: String
    /**
     * Set by the text watcher: true while the field is empty.
     */
    var orderMode: Boolean = false
    var enteredText: String = ""

    /** Parent view used for blur background capture */
    @JvmField
    var parentView: View?

    /** The blurred overlay layout */
    @JvmField
    var blurLayout: LinearLayout = LinearLayout(MainActivity.getContext())

    /** The root purchase order layout container */
    private val purchaseOrderView: ViewGroup

    /**
     * Fade-in length in milliseconds. The fade-out in dismissPOEditView uses its own 100 ms.
     */
    private val animationDuration: Long = 200L

    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------
    constructor(
        purchaseOrderInitialText: String,
        parentView: View?,
        purchaseOrderView: ViewGroup
    ) {
        this.purchaseOrderView = purchaseOrderView
        this.parentView = parentView
        this.defaultText = purchaseOrderInitialText
    }

    open fun bindViews() {
        initialView = purchaseOrderView.findViewById(R.id.po_initial_view) as ConstraintLayout?
        headerText = purchaseOrderView.findViewById(R.id.po_header_text) as TextView?
        headerEditView = purchaseOrderView.findViewById(R.id.po_header_edit_view) as FrameLayout?
        editText = purchaseOrderView.findViewById(R.id.po_edit_text) as EditText?
        clearTextClickable =
            purchaseOrderView.findViewById(R.id.po_clear_text_button_clickable)
        // Looked up inside headerEditView, so it stays null when that view is missing.
        clearTextButton = headerEditView?.findViewById(R.id.po_clear_text_button)
        cancelButton = purchaseOrderView.findViewById(R.id.cancel) as RippleButton?
    }

    // -----------------------------------------------------------------------
    // Initialization
    // -----------------------------------------------------------------------

    /** Fully initializes the view: binds views, sets header, and wires listeners. */
    open fun init() {
        // Views must be bound first. The later steps use null-safe calls and silently do nothing
        // on unbound views.
        bindViews()
        refreshHeader()
        bindListeners()
    }

    // -----------------------------------------------------------------------
    // Edit view visibility
    // -----------------------------------------------------------------------

    /**
     * Dismisses the edit view with fade-out animation.
     * Optionally hides the keyboard first.
     */
    open fun dismissPOEditView(hideKeyboard: Boolean = true) {
        editText?.clearFocus()
        if (hideKeyboard) {
            this.hideKeyboard()
        }
        headerEditView?.visibility = View.GONE
        initialView?.visibility = View.VISIBLE

        // Fades from half opacity to invisible over 100 ms. The listener detaches the overlay when
        // the fade ends.
        val fadeOut = AlphaAnimation(0.5f, 0.0f)
        fadeOut.duration = 100
        fadeOut.setAnimationListener(PurchaseOrderAnimationListener(this))

        // Animates only if the overlay is attached to the parent or, for a RecyclerView parent, to
        // that RecyclerView's parent. Otherwise the overlay is left as it is.
        if (blurLayout.parent == parentView ||
            parentView is RecyclerView &&
            blurLayout.parent == parentView?.parent
        ) {
            blurLayout.startAnimation(fadeOut)
        }
    }

    /**
     * Opens the edit view: shows the EditText, activates the blur, and focuses it.
     */
    open fun openEditView() {
        // With no parent given, the current screen's view is used and kept for later calls.
        if (parentView == null) {
            parentView = (MainActivity.getActivity() as MainActivity).getCurrentPanel()?.getScrollableView()
        }

        initialView?.visibility = View.GONE
        headerEditView?.visibility = View.VISIBLE

        // editText must be bound, since !! throws otherwise. The watcher only reacts to changes,
        // so existing text needs the clear button shown here.
        if (editText?.getText()!!.length > 0) {
            clearTextButton?.setVisibility(View.VISIBLE)
            clearTextClickable?.setVisibility(View.VISIBLE)
        }

        focusAndShowKeyboard()
        showBlurLayout()
    }

    /**
     * Registers a global layout listener on the parent view that re-applies
     * the blur and keyboard while the header edit view is visible.
     */
    fun observeLayout() {
        // The listener removes itself after its first callback, so each call covers one layout
        // pass.
        parentView?.let { parent ->
            parent.getViewTreeObserver()?.addOnGlobalLayoutListener(
                PurchaseOrderLayoutListener(this)
            )
        }
    }

    // -----------------------------------------------------------------------
    // Focus + keyboard
    // -----------------------------------------------------------------------

    /**
     * Focuses the EditText, positions the cursor at the end,
     * and shows the soft keyboard. If text exists, adds padding
     * on the right for the clear button.
     */
    fun focusAndShowKeyboard() {
        editText?.let { it.requestFocus() }

        editText?.let { it ->
            if (it.getText() != null) {
                // Moves the cursor to the end so typing appends to the existing PO.
                editText?.let { it.setSelection(it.getText()!!.length) }
                // -1 when there is no text, which skips the padding. This is the same 30 dp
                // reserve the text watcher applies.
                val len = editText?.getText()?.length ?: -1
                if (len > 0) {
                    editText?.let { it ->
                        it.setPadding(
                            it.getPaddingLeft(),
                            it.getPaddingTop(),
                            (AppUtils.getDensity() * 30).toInt(),
                            it.getPaddingBottom()
                        )
                    }
                }
            }
        }

        val imm = MainActivity.getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboard does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
    }

    // -----------------------------------------------------------------------
    // Blur layout management
    // -----------------------------------------------------------------------

    /**
     * Creates a blurred background from the parent view and places it
     * behind the edit view with a fade-in animation.
     */
    fun showBlurLayout() {
        // The same LinearLayout is reused across calls. A view can have only one parent, so it
        // must be detached before addView.
        if (blurLayout.parent == parentView) {
            (parentView as ViewGroup).removeView(blurLayout)
        }

        val blurredBg = createBlurredBackground()

        // Full screen width and 96.5% of the height. A 2000 px screen gives 1930 px.
        blurLayout.layoutParams = RelativeLayout.LayoutParams(
            AppUtils.screenWidth,
            (AppUtils.getScreenHeight() * 0.965).toInt()
        )
        blurLayout.background = blurredBg
        blurLayout.isClickable = true
        // Starts transparent and is animated to full opacity at the end.
        blurLayout.alpha = 0f

        blurLayout.setOnClickListener(View.OnClickListener { view ->
            onViewClick(view)
        })

        // A black scrim at half opacity darkens the blur. It is not clickable, so taps fall
        // through to the overlay, which commits the edit.
        val darkScrim = View(MainActivity.getContext())
        darkScrim.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        darkScrim.setBackgroundColor(
            MainActivity.getActivity().getResources().getColor(R.color.black)
        )
        darkScrim.isClickable = false
        darkScrim.alpha = 0.5f

        // The tag lets PurchaseOrderLayoutListener find and remove the overlay.
        blurLayout.setTag("blurred layout")
        (parentView as ViewGroup).addView(blurLayout, 1)
        blurLayout.addView(darkScrim, 0)
        blurLayout.bringToFront()
        blurLayout.animate().alpha(1.0f).setDuration(animationDuration)
    }

    /** Creates a blurred version of the parent view using RenderScript. */
    private fun createBlurredBackground(): BitmapDrawable {
        // With no parent, a new empty View is captured instead.
        val target = parentView ?: View(MainActivity.getContext())
        target.setDrawingCacheEnabled(true)
        target.buildDrawingCache()

        val sourceBitmap = target.getDrawingCache()
        // Downscales to a quarter per side before blurring, e.g. 1080×1920 to 270×480. This makes
        // the blur cheaper, and radius 7 here spans about 28 px at full size.
        val scaledBitmap = Bitmap.createScaledBitmap(
            sourceBitmap,
            (sourceBitmap.width * 0.25).toInt(),
            (sourceBitmap.height * 0.25).toInt(),
            false
        )

        val rs = RenderScript.create(MainActivity.getContext())
        val input = Allocation.createFromBitmap(rs, scaledBitmap)
        val output = Allocation.createTyped(rs, input.type)

        val blurScript = ScriptIntrinsicBlur.create(
            rs, Element.U8_4(rs)
        ).apply {
            // The radius is in pixels of the scaled bitmap. ScriptIntrinsicBlur accepts values
            // above 0 and up to 25.
            setRadius(7.0f)
            setInput(input)
            forEach(output)
            // The blurred result overwrites scaledBitmap in place.
            output.copyTo(scaledBitmap)
        }

        // A new RenderScript context is created on every call, so everything is released here.
        input.destroy()
        output.destroy()
        rs.destroy()

        // Scaled back up without filtering.
        val finalBitmap = Bitmap.createScaledBitmap(
            scaledBitmap, sourceBitmap.width, sourceBitmap.height, false
        )
        target.setDrawingCacheEnabled(false)

        return BitmapDrawable(MainActivity.getActivity().getResources(), finalBitmap)
    }

    /** Handles tap on the blurred background — commits the edit. */
    private fun onViewClick(view: View?) {
        commitEdit(true)
    }

    // -----------------------------------------------------------------------
    // Listener factories
    // -----------------------------------------------------------------------

    private fun hideKeyboard() {
        val imm = MainActivity.getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            MainActivity.getActivity().getWindow().getDecorView().getRootView().getWindowToken(),
            0
        )
    }

    private fun createTextWatcher(): TextWatcher {
        return PurchaseOrderTextWatcher(this)
    }

    private fun onInitialViewClick(view: View?) {
        openEditView()
    }

    private fun onClearClick(view: View?) {
        clearText()
    }

    /** Returns field to its default text based on mode. */
    private fun resetHeaderText() {
        // "Order" means the field starts empty, leaving the watcher in Order mode. Any other
        // default prefills the upper-cased PO.
        if (defaultText == "Order") {
            editText?.setText("")
        } else {
            editText?.setText(defaultText.uppercase(Locale.getDefault()))
        }
    }

    private fun createEditorActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { textView, actionId, event ->
            onEditorAction(textView, actionId, event)
        }
    }

    private fun onEditorAction(
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // 6 is IME_ACTION_DONE. 0 is IME_NULL, sent for the Enter key, and only its key-down
        // (action 0) commits, so key-up does not commit a second time.
        if (actionId == 6 ||
            (actionId == 0 && event != null && event.action == 0)
        ) {
            commitEdit(false)
            // Returning true consumes the action so default editor handling does not run.
            return true
        }
        return false
    }

    /** Creates the cancel button action: ripple, then a background task. */
    private fun createCancelAction(button: RippleButton?): Runnable {
        return Runnable { onCancelAction(button) }
    }

    private fun onCancelAction(button: RippleButton?) {
        AnalyticsEvents.cancelPurchaseOrder("cancel button")
        button?.setRippleAlpha(255)

        // RippleResetTask runs on a new thread, not the UI thread.
        thread(block = RippleResetTask(this, button))
    }

    // -----------------------------------------------------------------------
    // State management
    // -----------------------------------------------------------------------

    /** Resets the PO header to its default placeholder text. */
    fun reset() {
        resetHeaderText()
        headerText?.setText(defaultText)
        enteredText = ""
    }

    /** Sets the header to the default PO text (used during initialization). */
    open fun refreshHeader() {
        headerText?.setText(defaultText)
        headerText?.setTypeface(AppUtils.getMediumTypeface())
        resetHeaderText()
    }

    /**
     * Updates the header after an edit.
     * If committed, applies the entered PO number;
     * otherwise reverts to the default text.
     */
    fun updateHeader(committed: Boolean, reason: String?) {
        if (committed) {
            applyEnteredPo(enteredText)
        } else {
            headerText?.setText(defaultText)
        }
    }

    /**
     * Core commit logic: applies the entered PO number to the header.
     * Handles PO mode, order mode, and empty text cases.
     */
    fun applyEnteredPo(poString: String) {
        // Empty text in PO mode restores the default. Otherwise defaultText becomes "Order" or the
        // upper-cased PO, e.g. "ab12" becomes "AB12". Both branches refill the field and clear
        // enteredText.
        if (poString.isEmpty() && !orderMode) {
            headerText?.setText(defaultText)
            resetHeaderText()
            enteredText = ""
        } else {
            defaultText = if (orderMode) "Order" else poString.uppercase(Locale.getDefault())
            headerText?.setText(defaultText)
            resetHeaderText()
            enteredText = ""
        }
    }

    /** Clears the EditText. */
    open fun clearText() {
        editText?.setText("")
        enteredText = ""
    }

    /**
     * Called when a PO edit commit completes; subclasses override it.
     */
    open fun onCommitComplete() {
        throw NullPointerException()
    }

    /** Wires click, text-watcher, and editor-action listeners to views. */
    private fun bindListeners() {
        initialView?.setOnClickListener { view -> onInitialViewClick(view) }
        cancelButton?.setClickRunnable(createCancelAction(cancelButton))
        editText?.addTextChangedListener(createTextWatcher())
        editText?.setOnEditorActionListener(createEditorActionListener())
        clearTextClickable?.setOnClickListener { view -> onClearClick(view) }
    }

    /**
     * Commits the edited PO text: hides keyboard, updates header,
     * triggers [onCommitComplete] if the value changed, then dismisses the edit view.
     */
    open fun commitEdit(fromBackgroundClick: Boolean) {
        hideKeyboard()
        // Comparison ignores case: entered "ab12" against header "AB12" counts as unchanged, and
        // nothing is committed.
        val oldText = enteredText.lowercase(Locale.getDefault())
        val newText = headerText?.getText().toString().lowercase(Locale.getDefault())

        if (oldText != newText) {
            // Emptying the field in PO mode counts as a cancel. It is reported to analytics only
            // when triggered by a background tap.
            if (enteredText.isEmpty() && !orderMode) {
                if (fromBackgroundClick) {
                    AnalyticsEvents.cancelPurchaseOrder("background")
                }
                reset()
            } else {
                if (orderMode) {
                    headerText?.setText(enteredText)
                } else {
                    headerText?.setText(enteredText.uppercase(Locale.getDefault()))
                }
                // Runs only for a changed value that is non-empty or in order mode.
                onCommitComplete()
            }
        }
        // Dismisses in every case, even when nothing changed, and hides the keyboard again by
        // default.
        dismissPOEditView()
    }
}
