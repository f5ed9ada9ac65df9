/*
 * Drives one order line card: it inflates the card layout, wires the quantity steppers, the line
 * reference field, the tax toggle, the delete control and the error messages, and reports changes
 * to an OrderCardCallback. Quantity edits go through the text field. Model-level reactions run in
 * helper listener and task classes that receive this card. Deleting swaps the card for an undo
 * tile in stages: showUndoCard slides the card out and measures the tile, runExpand grows the tile
 * to its measured height, and runRemoveUndo or runFadeOutUndo take it away again. Set viewModel
 * before handlers fire and attach outerLayout to a parent before deleting, since several paths use
 * viewModel!! and showUndoCard casts the parent.
 */
package app.bravivex

import app.analytics.AnalyticsEvents
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.client.TapFeedback
import app.client.TapFeedbackKt
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.HorizontalStackView
import com.drabetia.drabetia_carr_app.Views.LineReferenceFloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData
import app.order2.OrderLineItem2
import app.ui.AppUtils
import java.text.DecimalFormat
import java.util.Timer
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * Keeps references to every child view looked up at construction, so handlers reach them without
 * repeated lookups; the undo, timer and flag fields carry state between the staged delete and undo
 * animations.
 */
class OrderLineCard {
    /**
     * Set through the companion's setContainer; this class only clears it in init and never reads
     * it itself.
     */
    var container: ViewGroup? = null
    var outerLayout : RelativeLayout;
    var cardView : RelativeLayout;
    var quantityInput : EditText;
    /**
     * Assigned by attachQuantityWatcher inside bindListeners; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quantityTextWatcher : TextWatcher
    var lineReferenceField : LineReferenceFloatingLabelTextFieldView;
    private var increaseButton : Button;
    private var decreaseButton : Button;
    private var missingSpecsError : TextView;
    private var changeSpecsMessage : TextView;
    private var discontinuedError : TextView;
    var deleteButton: View;

    var placeholderView: View;

    /**
     * Created fresh by each showUndoCard call and resized by the height animators; null until the
     * first delete.
     */
    var undoView: View? = null;
    /**
     * Card height captured by runExpand, used by animateHeight as the target when the undo tile
     * shrinks back.
     */
    private var startHeight: Int = 0;
    /**
     * Measured height of the undo tile from showUndoCard; the expand and collapse animators run
     * between this and startHeight.
     */
    private var undoHeight: Int = 0;

    var callback: OrderCardCallback? = null;

    /**
     * Delay in milliseconds before the removal timer task runs after scheduleRemovalTimeout.
     */
    private val removeDelayMs: Long = 100;
    /**
     * Only one removal timer is kept; scheduling again cancels the pending one first.
     */
    private var removeTimer: Timer? = null;
    var fadeTimer: Timer? = null;

    var viewModel: OrderLineItem2? = null;
    /**
     * These initializers run once at construction while viewModel is still null, so all four start
     * as null and change only when assigned directly; setting viewModel later does not update
     * them.
     */
    var partNumber: String? = this.viewModel?.title;
    var lineKey: String? = this.viewModel?.quantity;
    var lineSource: String? = this.viewModel?.description;
    /**
     * Set by commitLineReference when the reference text differs from the model, and reset to
     * false by bindListeners.
     */
    var lineRefChanged: Boolean = false;
    var linkData: DynamicPageLinkData? = this.viewModel?.linkData;

    /**
     * When false, taps on the detail area neither play the touch transition nor open the line's
     * link.
     */
    var isEditable: Boolean = true;
    /**
     * When true, the decrement stepper at or below 1 does nothing, and a delete confirms straight
     * away instead of showing the undo tile; a confirmed delete resets it to false.
     */
    var locked: Boolean = false;
    /**
     * Duration in milliseconds of both undo tile height animators.
     */
    private val animationDuration: Long = 300;
    private val detailArea: RelativeLayout;

    init {
        container = null;
        val vi = MainActivity.getActivity().getLayoutInflater();
        // Inflated with no parent, so outerLayout stays detached until a caller adds it to a view
        // group.
        outerLayout = vi.inflate(R.layout.order_card, null) as RelativeLayout;
        cardView = outerLayout.findViewById(R.id.order_line_card)
        quantityInput = cardView.findViewById<View>(R.id.quantity) as EditText;
        lineReferenceField = cardView.findViewById(R.id.line_reference);
        increaseButton = cardView.findViewById(R.id.increase_quantity);
        decreaseButton = cardView.findViewById(R.id.decrease_quantity);
        missingSpecsError = cardView.findViewById(R.id.missing_specs_error_message);
        changeSpecsMessage = cardView.findViewById(R.id.change_specs_message);
        discontinuedError = cardView.findViewById(R.id.discontinued_error_message);
        deleteButton = cardView.findViewById(R.id.delete_card);

        // A plain empty view built with the activity context; nothing here adds it to a layout.
        placeholderView = View(MainActivity.getContext());
        detailArea = cardView.findViewById(R.id.top_area);
    }

    /*
        ****************
        UNDO SHOWN/HIDDEN
        ****************
    */
    private fun showUndoCard(retract: Boolean): Unit {
        // Builds a fresh undo tile and slides the card out, handing the parent and the tile's
        // layout params to UndoTileAnimationListener for when the slide finishes, then flags the
        // model as removing.
        viewModel?.setVisible(true);

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // The tile fills the parent's width, wraps its height and is pinned to the right edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        val vi = MainActivity.getActivity().getLayoutInflater();
        undoView = vi.inflate(R.layout.order_pad_card_undo, null);

        val ts = undoView?.findViewById<TextView>(R.id.undo_message);
        ts?.text = getDeletedMessage()

        undoView?.let {
            // The width limit depends on the column count, using 1 when there is no callback: 1
            // column gives 1.0 → 1 → full screen width, 2 gives 2.5 → 2 → half width, 3 gives 4.0
            // → 4 → a quarter.
            val measuredWidth = AppUtils.getScreenWidth() / ((callback?.getColumnCount() ?: 1) * 1.5 - 0.5).toInt()

            // Measuring before the tile is attached gives undoHeight a value for runExpand to
            // animate to; the height is left unconstrained so the wrapped text decides it.
            it.measure(
                View.MeasureSpec.makeMeasureSpec(
                    measuredWidth,
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }

        undoHeight = undoView!!.getMeasuredHeight();

        // Throws if outerLayout has not been added to a parent yet.
        val parentView: ViewGroup = outerLayout.getParent() as ViewGroup;

        var compAnim: Animation?;

        // The swipe path passes true and gets the slide without alpha; the delete button and
        // stepper paths pass false and get the fading slide.
        if (retract) {
            compAnim =
                android.view.animation.AnimationUtils.loadAnimation(
                    MainActivity.getContext(),
                    R.anim.slide_out_to_left_no_alpha
                );
        } else {
            compAnim = android.view.animation.AnimationUtils.loadAnimation(
                    MainActivity.getContext(),
                    R.anim.slide_out_to_left
                );
        }

        compAnim!!.interpolator = AccelerateDecelerateInterpolator();

        // Ref.ObjectRef boxes the parent and params so the listener receives them as holders.
        compAnim.setAnimationListener(UndoTileAnimationListener(this, Ref.ObjectRef<ViewGroup>().apply { element = parentView }, Ref.ObjectRef<ViewGroup.LayoutParams>().apply { element = params }, retract));

        cardView.startAnimation(compAnim);
        // Flagged only after the animation has started; runRemoveUndo clears it again.
        viewModel?.setRemoving(true);
    }

    fun runFadeOutUndo(): Boolean {
        // Fades the tile out over 500 ms with HeightAnimationListener attached; onUndoComplete
        // fires at once, before the fade ends, and the method always returns false.
        val fadeOut = AlphaAnimation(1.toFloat(), 0.toFloat())
        fadeOut.duration = 500

        fadeOut.setAnimationListener(HeightAnimationListener(this))

        undoView?.startAnimation(fadeOut)

        callback?.onUndoComplete(true)
        return false;
    }

    fun runExpand() {
        // Saves the card's current height so animateHeight can return to it, then grows the tile's
        // layout height from there to undoHeight over animationDuration.
        startHeight = outerLayout.height

        val valueAnimator = ValueAnimator.ofInt(startHeight, undoHeight)

        valueAnimator.duration = animationDuration

        // Each frame writes the animated height into the tile's params, and requestLayout makes it
        // take effect; a tile without params is left as it is.
        valueAnimator.addUpdateListener {
            val valAnimator = it.animatedValue as Int
            val layoutParams = undoView?.layoutParams
            if (layoutParams != null) {
                layoutParams.height = valAnimator
            }
            undoView?.requestLayout()
        }

        valueAnimator.start()
    }

    fun runRemoveUndo(parentView: ViewGroup) {
        // The slide-in is not started here: it travels with the slide-out into
        // ExpandAnimationListener, and the slide-out goes to animateHeight, which hands it to its
        // chain listener on the height animator.
        val compAnim2 = AnimationUtils.loadAnimation(MainActivity.getContext(), R.anim.slide_in_from_left);
        compAnim2.interpolator = AccelerateDecelerateInterpolator();

        val compAnim = AnimationUtils.loadAnimation(MainActivity.getContext(), R.anim.slide_out_to_right);
        compAnim.interpolator = AccelerateDecelerateInterpolator();

        compAnim.setAnimationListener(ExpandAnimationListener(this, Ref.ObjectRef<Animation>().apply { element = compAnim2 }, parentView));

        animateHeight(compAnim);

        // Clears the flag set by showUndoCard as soon as the undo starts animating.
        viewModel?.setRemoving(false);
    }

    private fun animateHeight(animation: Animation) {
        // measure(0, 0) passes two UNSPECIFIED specs; the animator range below uses the stored
        // heights, not this measurement.
        undoView?.measure(0, 0)

        // The reverse of runExpand: the tile height goes from undoHeight back to the saved card
        // height.
        val valueAnimator = ValueAnimator.ofInt(undoHeight, startHeight)

        valueAnimator.duration = animationDuration

        valueAnimator.addUpdateListener {
            val valAnimator = it.animatedValue as Int
            val layoutParams = undoView?.layoutParams
            if (layoutParams != null) {
                layoutParams.height = valAnimator
            }
            undoView?.requestLayout()
        }

        valueAnimator.addListener(AnimationChainListener(this, animation))
        valueAnimator.start()
    }

    fun isLocked(): Boolean {
        return locked;
    }

    fun isLineRefChanged(): Boolean {
        return lineRefChanged;
    }

    /**
     * The assignment compiles only because BraviVexPanel is an OrderCardCallback.
     */
    fun setPanelController(braviVexCallback: BraviVexPanel) {
        this.callback = braviVexCallback;
    }

    fun ignoreText(s: String?): Unit {

    }

    /*
        ****************
        EVENT HANDLING
        ****************
    */


    @SuppressLint("WrongConstant")
    fun bindListeners(): Unit {
        // Each call adds another text watcher to the quantity field and resets lineRefChanged, so
        // run it once per card.
        cardView.findViewById<View>(R.id.delete_card_clickable_area).setOnClickListener {

            runDeleteLine(deleteButton);

            hideKeyboard()

            // partNumber and lineKey go through toString, so a null value is logged as the text
            // null.
            AnalyticsEvents.deleteOrderLine("order line", viewModel?.subtitle.toString(), partNumber.toString(), lineKey.toString(), "delete line button")

        }

        // Each stepper has a plain button and a highlighted overlay; the overlay passes false so
        // its highlight is not faded in again, while the plain button passes true.
        cardView.findViewById<Button>(R.id.decrease_quantity_highlighted).setOnClickListener {

            TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
            decreaseQuantity(decreaseButton, false)

        }

        decreaseButton.setOnClickListener {

            TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
            decreaseQuantity(decreaseButton, true)

        }

        cardView.findViewById<Button>(R.id.increase_quantity_highlighted).setOnClickListener {

            TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
            increaseQuantity(increaseButton, false)

        }

        increaseButton.setOnClickListener { 
            TapFeedbackKt.onTap(TapFeedback.LIGHT_TAP)
            increaseQuantity(increaseButton, true)

        }

        // Must come before addTextChangedListener, which reads the lateinit watcher.
        attachQuantityWatcher();

        quantityInput.addTextChangedListener(quantityTextWatcher)
        quantityInput.setOnFocusChangeListener(createFocusChangeListener())

        // Any editor action ends quantity editing: focus is cleared, the keyboard is hidden and
        // the event is consumed.
        quantityInput.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
            quantityInput.clearFocus();
            hideKeyboard();

            true
        })

        detailArea.setOnClickListener {
            if(isEditable) {
                showItemDetailTransition(detailArea);

                openOrderLineDetails();
            }
        };

        // The detail area's touch listener returns false, so the click listener above still fires.
        bindTouchListener();

        // Returning false leaves the long press unconsumed, so it is only logged.
        this.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)?.setOnLongClickListener {
            AnalyticsEvents.longPress("order line")

            return@setOnLongClickListener false;
        };

        // Each touch on the card body triggers a background refresh and returns false, so the
        // view's own handling, including the long-press listener, still runs.
        this.cardView?.findViewById<RelativeLayout>(R.id.card_constraint_layout)?.setOnTouchListener {
            _,_ ->
            AppUtils.refreshInBackground();
            false
        };

        missingSpecsError.setOnClickListener {
            dismissMissingSpecs();
        }

        discontinuedError.setOnClickListener {
            openSimilarProducts();
        }

        changeSpecsMessage.setOnClickListener {
            dismissChangeSpecs();
        }

        lineReferenceField.editText?.setOnEditorActionListener(createEditorActionListener(lineReferenceField))

        // The field runs this runnable to commit its text, the same path as the editor action.
        lineReferenceField.setUpdateLineRefRunnable(createLineReferenceRunnable(lineReferenceField));
        lineRefChanged = false;

        val taxCheckbox: FunCheckbox = cardView.findViewById(R.id.tax_checkbox);

        val taxContainer: ViewGroup = cardView.findViewById(R.id.tax_container);

        taxContainer.setOnClickListener {
            toggleTaxCheckbox(taxCheckbox)
        }

        // The autofill property exists only on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            quantityInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS;
        }

    }

    fun bindTouchListener() {
        // Touching the detail area turns off stack gestures and runs ShowHorizontalStackTask on a
        // new thread; returning false lets the click still fire.
        detailArea.setOnTouchListener { _, _ ->
            HorizontalStackView.gesturesEnabled = false;
            thread { ShowHorizontalStackTask.INSTANCE.invoke() };
            false;
        }
    }

    private fun toggleTaxCheckbox(taxCheckbox: FunCheckbox) {
        // isChecked is nullable here and asserted, so a null state throws.
        var checked: Boolean = taxCheckbox.isChecked!!;

        // Taps during a running animation leave the checkbox and model untouched, but the
        // analytics event and notify task below still run.
        if (true == checked && !taxCheckbox.isAnimating) {
            taxCheckbox.animateOff(300, null)
            // The tax flag is stored in the model's unit field as the strings yes and no.
            viewModel?.unit = "no";
        } else if (!taxCheckbox.isAnimating) {
            taxCheckbox.animateOn(300, null)
            viewModel?.unit = "yes";
        }

        AnalyticsEvents.trackOrderLineField("order line", "tax status", partNumber, lineKey, viewModel?.subtitle,
            AppUtils.lastEventTime.toString(), viewModel?.series, null, viewModel?.unit, quantityInput.text.toString())

        // A DelayedOrderLineNotifyTask runs on its own thread after every tap.
        thread(block = DelayedOrderLineNotifyTask(this))
    }

    fun createEditorActionListener(view: LineReferenceFloatingLabelTextFieldView?): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { _, actionId, _ ->
            // Identifier of the action. This will be either the identifier you supplied,
            // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
            return@OnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Every action commits the reference; only Done also clears focus, hides the
                // keyboard and consumes the event, so other actions fall through to default
                // handling.
                commitLineReference(view)

                view?.clearFocus()

                hideKeyboard()

                true
            } else {
                commitLineReference(view)

                false
            }
        }
    }

    fun onSwipeDismiss() {
        AnalyticsEvents.deleteOrderLine("order line", viewModel?.subtitle.toString(), partNumber.toString(), lineKey.toString(), "swipe")

        // Swipe deletes pass true, so the card slides out without fading.
        handleLineDeletion(deleteButton as View, true)
    }




    /*
        ****************
        EVENT HANDLING - UI
        ****************
    */
    private fun decreaseQuantity(view: View, doFadeIn: Boolean): Unit {
        // Ten-decimal pattern, after which trailing zeros and a bare point are stripped: 4.0 →
        // 4.0000000000 → 4. → 4, and 1.5 → 1.5.
        val format = DecimalFormat("0.0000000000")

        val oldValS: String = quantityInput.text.toString();

        var oldVal: Double = 0.0;

        // Empty or non-numeric text counts as 0, which falls through to the delete branch below.
        if (oldValS != "") {

            var oldValFormatted = oldValS

            if (oldValFormatted.indexOf(".") >= 0) {
                // Zeros are stripped only for the numeric check, and the value is then parsed from
                // the raw text: 2.50 → 2.5 passes and parses as 2.5.
                oldValFormatted =  oldValFormatted.replace(Regex("0*$"), "").replace(Regex("\\.\$"), "");
            }

            if(isNumeric(oldValFormatted)) {
                oldVal = quantityInput.text.toString().toDouble();
            }
        }

        var hR = cardView.findViewById<Button>(R.id.decrease_quantity_highlighted)

        // Above 2 the quantity drops by one (5 → 4, 2.5 → 1.5); above 1 up to 2 it is set to 1
        // with the yellow highlight; at 1 or below, including 0 from empty text, an unlocked line
        // starts the undo card and a locked one is left unchanged.
        if (oldVal > 2) {
            if (doFadeIn)
                fadeInHighlight(view, hR, false);

            var formatted = format.format(oldVal - 1)

            if (formatted.indexOf(".") >= 0) {
                formatted =  formatted.replace(Regex("0*$"), "").replace(Regex("\\.\$"), "");
            }

            quantityInput.setText(formatted)

            quantityInput.setSelection(quantityInput.text.length)

                AnalyticsEvents.updateOrderLine(
                    "order line decrease stepper",
                    "order quantity",
                    partNumber,
                    lineKey,
                    viewModel?.subtitle,
                    AppUtils.lastEventTime.toString(),
                    viewModel?.series,
                    null,
                    null,
                    quantityInput.text.toString(),
                    "order line decrease stepper")
        } else if (1 < oldVal && oldVal <= 2) {
            // Marks that the quantity is now 1, where the next decrement reaches the delete
            // branch.
            hR.setBackgroundResource(R.drawable.order_card_delete_from_quantity_yellow)
            // This branch always fades the highlight in and passes true to QuantityHighlightTask,
            // whatever doFadeIn is.
            fadeInHighlight(view, hR, true)

            var formatted = format.format(1)

            if (formatted.indexOf(".") >= 0) {
                formatted =  formatted.replace(Regex("0*$"), "").replace(Regex("\\.\$"), "");
            }

            quantityInput.setText(formatted)

            quantityInput.setSelection(quantityInput.text.length)

                AnalyticsEvents.updateOrderLine(
                    "order line decrease stepper",
                    "order quantity",
                    partNumber,
                    lineKey,
                    viewModel?.subtitle,
                    AppUtils.lastEventTime.toString(),
                    viewModel?.series,
                    null,
                    null,
                    quantityInput.text.toString(),
                    "order line decrease stepper")
        } else if (!locked) {
            // Goes straight to the undo card without the delete-button highlight that
            // handleLineDeletion shows.
            showUndoCard(false);

                AnalyticsEvents.deleteOrderLine(
                    "order line decrease stepper",
                    viewModel?.subtitle,
                    partNumber,
                    lineKey,
                    "order line decrease stepper")
        }

    }

    private fun dismissChangeSpecs() {
        if (changeSpecsMessage.visibility == (View.VISIBLE)) {
            // Reacts only while the message is visible, so taps on the hidden view do nothing.
            callback?.onCancelRequested(this);
        }
    }

    private fun dismissMissingSpecs() {
        val mR = missingSpecsError;

        if (mR.visibility == (View.VISIBLE)) {
            callback?.onCancelRequested(this);
        }
    }

    private fun openOrderLineDetails() {
        // Lines without link data ignore detail taps apart from the transition; subtitle is
        // asserted, so a null one throws after the link opens.
        if (linkData != null) {
            hideKeyboard()

            (MainActivity.getActivity() as MainActivity).openDynamicLink(linkData);

            AnalyticsEvents.openPartNumberLink(viewModel?.subtitle!!, "order line")
        }
    }

    fun showItemDetailTransition(itemDetailArea: View) {
        val background = itemDetailArea.background

        // The cast below needs this drawable to be a TransitionDrawable; the background captured
        // above is what BackgroundUpdateTask receives.
        itemDetailArea.setBackgroundResource(R.drawable.item_detail_touch_transition)

        (itemDetailArea.background as TransitionDrawable).startTransition(500)

        // Restore the previous background once the touch transition has played
        itemDetailArea.postDelayed(BackgroundUpdateTask(itemDetailArea, background), 500)
    }

    fun hideKeyboard() {
        val imm = MainActivity.getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the card's window token, which is null while the card is detached.
        imm.hideSoftInputFromWindow(cardView.windowToken, 0)
    }

    fun openDetails() {
        callback?.onOpenDetails();
    }

    fun showKeyboard() {
        val imm = MainActivity.getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Opens the keyboard for the line reference field, not for the quantity field.
        imm.showSoftInput(lineReferenceField.editText, 0)
    }

    fun runDeleteLine(view: View): Unit {
        handleLineDeletion(view, false);
    }

    private fun increaseQuantity(view: View, doFadeIn: Boolean): Unit {
        val format = DecimalFormat("0.0000000000")

        val hR = cardView.findViewById<Button>(R.id.increase_quantity_highlighted)

        val oldValS: String = quantityInput.text.toString();

        var oldVal: Double = 0.0;

        // Unlike the decrement, the check only drops a trailing point, so 3. counts as 3; empty or
        // non-numeric text starts from 0.
        if (oldValS != "" && isNumeric(oldValS.removeSuffix("."))) {
            oldVal = oldValS.toDouble();
        }

        if (doFadeIn)
            fadeInHighlight(view, hR, false);

        // 1 → 2, 2.5 → 3.5, empty → 1; there is no upper limit.
        var formatted = format.format(oldVal + 1)

        if (formatted.indexOf(".") >= 0) {
            formatted =  formatted.replace(Regex("0*$"), "").replace(Regex("\\.\$"), "");
        }

        quantityInput.setText(formatted)

        quantityInput.setSelection(quantityInput.text.length)

            AnalyticsEvents.updateOrderLine(
                "order line increase stepper",
                "order quantity",
                partNumber,
                lineKey,
                viewModel?.subtitle,
                AppUtils.lastEventTime.toString(),
                viewModel?.series,
                null,
                null,
                quantityInput.text.toString(),
                "order line increase stepper" )

    }

    private fun isNumeric(oldValS: String): Boolean {
        // An optional sign, digits, and an optional point followed by at least one digit: 12 and
        // -3.5 match, while 3., .5 and an empty string do not.
        return Regex("^[-+]?\\d+(\\.\\d+)?\$").matches(oldValS)
    }

    private fun attachQuantityWatcher(): TextWatcher {
        quantityTextWatcher = QuantityTextWatcher(this)
        return quantityTextWatcher
    }

    fun notifyStatus() {
        callback?.onQuantityChanged();
    }

    fun removeLineNow(): Unit {
        callback?.onRemoveRequested();
    }

    fun cancelCallback() {
        callback?.onLineUpdated(viewModel);
    }

    private fun openSimilarProducts(): Unit {

        val tR = discontinuedError

        if (tR.visibility == (View.VISIBLE)) {
            // finishName is asserted non-null and used as the similar-products URL; an empty one
            // sends nothing.
            val url = this.viewModel?.finishName!!;


            if (url.length > 0) {
                // subtitle, partNumber and lineKey are asserted non-null, so any null one throws
                // before the broadcast.
                AnalyticsEvents.seeSimilarProductsLink("order line error", viewModel?.subtitle!!, partNumber!!, lineKey!!)

                val i = Intent("follow similar products link")
                i.putExtra("similar products url", url)
                // Sent through LocalBroadcastManager, so only in-app receivers registered for this
                // action string get it.
                LocalBroadcastManager.getInstance(MainActivity.getActivity().getApplicationContext()).sendBroadcast(i)

            }
        }
    }

    private fun createLineReferenceRunnable(lineReferenceField: LineReferenceFloatingLabelTextFieldView?): Runnable {
        return Runnable {
            commitLineReference(lineReferenceField)
        }
    }

    private fun commitLineReference(lineReferenceField: LineReferenceFloatingLabelTextFieldView?) {
        if (lineReferenceField != null) {
            val populatedText = lineReferenceField.populatedText

            // When the field text equals the model's unitPrice nothing happens, so repeated
            // commits of the same text send no callback or analytics.
            if (populatedText != viewModel?.unitPrice) {
                lineRefChanged = true;

                // The model's editText is cleared, and unitPrice takes the committed reference.
                viewModel?.editText = null;
                viewModel?.unitPrice = populatedText

                callback?.onLineReferenceChanged(viewModel!!)

                AnalyticsEvents.trackOrderLineField(
                    "order line",
                    "line reference",
                    partNumber,
                    lineKey,
                    viewModel?.subtitle,
                    AppUtils.lastEventTime.toString(),
                    viewModel?.series,
                    populatedText,
                    viewModel?.unit,
                    quantityInput.text.toString())
            }
        }
    }

    fun scheduleRemovalTimeout(): Unit {
        // Marks the object from getBraviVex as expanded, if there is one, before arming the timer.
        val op = callback?.getBraviVex();

        if (op != null) {
            op.expanded = true
        }

        // Cancelling first means rapid calls leave only the latest task pending, 100 ms after the
        // last call.
        removeTimer?.cancel();
        removeTimer = Timer();

        val tTask = OrderLineRefreshTimerTask(this)

        removeTimer?.schedule(tTask, removeDelayMs);
    }

    private fun getDeletedMessage(): String {
        // Throws if viewModel or its shipping is null; an empty value gives the generic text,
        // otherwise a value X gives "X has been deleted."
        if (viewModel?.shipping!!.length == 0) {
            return "This line has been deleted."
        } else {
            return viewModel?.shipping + " has been deleted."
        }
    }

    private fun fadeInHighlight(textR: View, el: View, doFade: Boolean): Unit {
        // Starts the view transparent and visible and fades it in over 500 ms;
        // QuantityHighlightTask then runs after the same 500 ms with doFade and both views.
        el.alpha = 0.0f;
        el.visibility = View.VISIBLE;
        el.animate()
            .alpha(1.0f)
            .setDuration(500)
            .setListener(null);

        el.postDelayed(QuantityHighlightTask(doFade, textR, el), 500)
    }

    private fun handleLineDeletion(fadeEl: View?, haveSlideOut: Boolean) {

        // A short haptic tap plays on every delete path, including confirmed ones.
        TapFeedbackKt.onTap(TapFeedback.SHORT_TAP)

        // A null view or a locked line skips the undo tile and confirms the delete at once, then
        // clears the lock.
        if (fadeEl != null) {

            if (!locked) {
                showDeleteHighlight(fadeEl);

                showUndoCard(haveSlideOut);

            } else {
                callback?.onDeleteConfirmed(viewModel!!);

                locked = false;
            }
        } else {
            callback?.onDeleteConfirmed(viewModel!!);

            locked = false;
        }

    }

    private fun showDeleteHighlight(fadeEl: View) {
        // The highlighted delete overlay fades in while the source view fades out, both over 500
        // ms; HideViewAnimatorListener receives both views for the end of the fade.
        val el = cardView.findViewById<View>(R.id.delete_card_highlighted)

        el.alpha = 0.toFloat();
        el.visibility = View.VISIBLE;

        el.animate()
            .alpha(1.toFloat())
            .setDuration(500)
            .setListener(null);


        fadeEl.animate().alpha(0.toFloat()).setDuration(500).setListener(HideViewAnimatorListener(el, fadeEl))
    }

    private fun createFocusChangeListener(): View.OnFocusChangeListener {
        return FocusChangeHandler(this);
    }

    /**
     * Static wrappers for callers that cannot reach the members directly, such as Java code;
     * isValidNumber exposes the private numeric check.
     */
    companion object {
        @JvmStatic
        fun getContainer(card: OrderLineCard): ViewGroup? = card.container

        @JvmStatic
        fun setContainer(card: OrderLineCard, container: ViewGroup?) {
            card.container = container
        }

        @JvmStatic
        fun getCallback(card: OrderLineCard): OrderCardCallback? = card.callback

        @JvmStatic
        fun isValidNumber(card: OrderLineCard, text: String): Boolean = card.isNumeric(text)

        @JvmStatic
        fun scheduleRemovalTimeout(card: OrderLineCard) {
            card.scheduleRemovalTimeout()
        }

        @JvmStatic
        fun runFadeOutUndo(card: OrderLineCard) {
            card.runFadeOutUndo()
        }
    }
}
