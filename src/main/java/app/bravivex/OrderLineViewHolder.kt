/*
 * Shows one order line as a card: the holder builds an OrderLineCard, finds the card's child views
 * once at construction, and copies an OrderLineItem2's fields into them on each bind. Construction
 * hands the panel controller to the card, wires its listeners and registers the holder in the
 * adapter's cards list. Before choosing this item's warning, bind undoes what an earlier item left
 * on the reused views: the text watcher, warning views, sub-part links, margins, alpha and scroll
 * listener. The line number set in bind drives updateLineNumberBorder, which switches between a
 * plain border and an animated yellow one. onRecycled detaches the card view and the scroll
 * listener when the holder is recycled.
 */
package app.bravivex

import android.content.res.Configuration
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.animation2.SpringInterpolator
import app.order2.OrderLineItem2
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.Views.FloatingLabelTextFieldView
import com.drabetia.drabetia_carr_app.Views.FunCheckbox
import com.drabetia.drabetia_carr_app.Views.WebImageView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData

/**
 * Takes the adapter, the root item layout and the panel controller; the card's own child views
 * come from the OrderLineCard made in init, not from itemView.
 */
class OrderLineViewHolder(
        private val outerAdapter: BraviVexAdapter, itemView: RelativeLayout, braviVexController: BraviVexPanel
) : RecyclerView.ViewHolder(itemView) {

    var isLocked: Boolean = false
    var isHighlighted: Boolean
    var scale: Float = 0.toFloat()

    /**
     * Holds the itemView passed to the RecyclerView.ViewHolder constructor; cardView below is a
     * different view, owned by helper.
     */
    var cardContainer: RelativeLayout = itemView
            private set

    var quantityLimit = android.view.View.GONE
    var quantityStatus = android.view.View.GONE
    var lineNumberVisibility = android.view.View.GONE
    var shipmentStatus = android.view.View.GONE
    var prop65Status = android.view.View.GONE
    var tagCount = android.view.View.GONE
    var discontinuedStatus = android.view.View.GONE
    var uiMode = android.view.View.GONE
    var tagPadding = android.view.View.GONE
    var deleteStatus = android.view.View.GONE
    var changeSpecsStatus = android.view.View.GONE
    var decreaseStatus = android.view.View.GONE
    var taxStatus = android.view.View.GONE
    var increaseStatus = android.view.View.GONE
    /**
     * Top and bottom margins of card_constraint_layout as first inflated, read once in init; the
     * setters are private and only init assigns them.
     */
    var topMargin = 0
            private set
    var bottomMargin = 0
            private set
    /**
     * Width and height are taken from the image's layout params at construction, so they can hold
     * the MATCH_PARENT or WRAP_CONTENT constants rather than pixel sizes.
     */
    var imageWidth = 0
    var imageHeight = 0

    /**
     * Card controller made in init for this holder; its cardView is the root from which most child
     * views below are found, and bind stores the current model and keys on it.
     */
    var helper: OrderLineCard?
            private set
    var cardView: View?
            private set

    val topArea: RelativeLayout

    val perUnitPrice: TextView

    val totalItemPrice: TextView

    val orderLineImage: WebImageView

    private val orderLineTitle: TextView

    val orderLineDetail: TextView

    val unitOfMeasure: TextView

    val unitPriceUnitOfMeasure: TextView

    val lineNumberBorder: TextView
    private val lineNumberClickableArea: View

    var lineReference: FloatingLabelTextFieldView
            private set

    var partNumberView: TextView
            private set

    var quantityEdit: EditText
            private set

    var taxContainer: LinearLayout
            private set

    var taxCheckbox: FunCheckbox
            private set

    var decreaseButton: View
            private set

    var increaseButton: View
            private set

    var deleteButton: View
            private set

    var deleteClickableArea: View
            private set

    val lineErrorMessage: TextView

    val quantityErrorMessage: TextView

    val missingSpecsError: TextView

    val discontinuedMessage: TextView

    val shipmentMessage: TextView

    val partNumberError: TextView

    val lineErrorContainer: LinearLayout

    val changeSpecsMessage: TextView

    val prop65Message: TextView

    val prop65Layout: LinearLayout

    init {
        helper = OrderLineCard()
        // Needs card_constraint_layout to exist and to carry FrameLayout.LayoutParams, because the
        // result is cast; otherwise construction throws.
        this.topMargin = (helper?.cardView?.findViewById<RelativeLayout>(com.drabetia.drabetia_carr_app.R.id.card_constraint_layout)?.layoutParams as FrameLayout.LayoutParams).topMargin
        this.bottomMargin = (helper?.cardView?.findViewById<RelativeLayout>(com.drabetia.drabetia_carr_app.R.id.card_constraint_layout)?.layoutParams as FrameLayout.LayoutParams).bottomMargin
        isHighlighted = false
        helper?.setPanelController(braviVexController)
        helper?.bindListeners()
        cardView = helper?.cardView
        // Each lookup below casts with as, so a missing id or a null cardView throws at
        // construction instead of failing later in bind.
        topArea = cardView?.findViewById<RelativeLayout>(com.drabetia.drabetia_carr_app.R.id.top_area) as RelativeLayout
        perUnitPrice = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.per_unit_price) as TextView
        totalItemPrice = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.total_item_price) as TextView
        orderLineImage = cardView?.findViewById<WebImageView>(com.drabetia.drabetia_carr_app.R.id.order_line_image) as WebImageView
        orderLineTitle = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.order_line_title) as TextView
        orderLineDetail = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.order_line_detail) as TextView
        unitOfMeasure = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.unit_of_measure) as TextView
        unitPriceUnitOfMeasure = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.unit_price_unit_of_measure) as TextView
        lineNumberBorder = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.line_number_boarder) as TextView
        lineNumberClickableArea = cardView?.findViewById<View>(com.drabetia.drabetia_carr_app.R.id.line_number_clickable_area) as View
        // Touches on the line-number area go to BraviVexTouchListener, which receives this holder
        // along with the adapter and controller.
        lineNumberClickableArea.setOnTouchListener(BraviVexTouchListener(outerAdapter, this, braviVexController))
        lineReference = cardView?.findViewById<FloatingLabelTextFieldView>(com.drabetia.drabetia_carr_app.R.id.line_reference) as FloatingLabelTextFieldView
        partNumberView = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.order_line_partnumber) as TextView
        quantityEdit = cardView?.findViewById<EditText>(com.drabetia.drabetia_carr_app.R.id.quantity) as EditText
        taxContainer = cardView?.findViewById<LinearLayout>(com.drabetia.drabetia_carr_app.R.id.tax_container) as LinearLayout
        taxCheckbox = taxContainer.findViewById<FunCheckbox>(com.drabetia.drabetia_carr_app.R.id.tax_checkbox)
        decreaseButton = cardView?.findViewById<Button>(com.drabetia.drabetia_carr_app.R.id.decrease_quantity) as Button
        increaseButton = cardView?.findViewById<Button>(com.drabetia.drabetia_carr_app.R.id.increase_quantity) as Button
        deleteButton = cardView?.findViewById<View>(com.drabetia.drabetia_carr_app.R.id.delete_card) as View
        deleteClickableArea = cardView?.findViewById<View>(com.drabetia.drabetia_carr_app.R.id.delete_card_clickable_area) as View
        lineErrorMessage = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.line_error_message) as TextView
        quantityErrorMessage = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.quantity_error_message) as TextView
        missingSpecsError = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.missing_specs_error_message) as TextView
        discontinuedMessage = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.discontinued_error_message) as TextView
        shipmentMessage = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.order_line_shipment_message) as TextView
        // Found under topArea rather than searched across the whole card.
        partNumberError = topArea.findViewById<View>(com.drabetia.drabetia_carr_app.R.id.partnumber_error_Msg) as TextView
        // Looked up in helper's outerLayout, not in cardView, so the container must live in that
        // layout.
        lineErrorContainer = helper?.outerLayout?.findViewById<LinearLayout>(com.drabetia.drabetia_carr_app.R.id.line_error_message_container) as LinearLayout
        changeSpecsMessage = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.change_specs_message) as TextView
        prop65Message = cardView?.findViewById<TextView>(com.drabetia.drabetia_carr_app.R.id.prop65_message) as TextView
        prop65Layout = cardView?.findViewById<LinearLayout>(com.drabetia.drabetia_carr_app.R.id.prop65_layout) as LinearLayout


        this.imageWidth = orderLineImage.layoutParams.width
        this.imageHeight = orderLineImage.layoutParams.height

        // Each constructed holder adds itself to the adapter's cards list, giving the adapter a
        // reference to every holder it has created.
        this.outerAdapter.cards.add(this)
    }

    /**
     * Highlights only when the line number text, set from the item title in bind, is "1" and
     * tryResequence returns true; the yellow border and the bounce with SpringInterpolator(0.1,
     * 60.0) start only if no animation on the border has started yet.
     */
    fun updateLineNumberBorder() {
        if (lineNumberBorder.text == "1" && outerAdapter.braviVexController.tryResequence()) {
            // The != true test also passes when no animation is attached, because animation is
            // null and the comparison sees null.
            if (lineNumberBorder.animation?.hasStarted() != true) {
                lineNumberBorder.setBackground(MainActivity.getCurrentActivity().getResources().getDrawable(com.drabetia.drabetia_carr_app.R.drawable.order_pad_card_number_boarder_yellow))
                val lineNumberAnimation = AnimationUtils.loadAnimation(MainActivity.getAppContext(), com.drabetia.drabetia_carr_app.R.anim.animation_for_bounce_size)
                val lineNumberInterpolator = SpringInterpolator(0.1, 60.0)
                lineNumberAnimation.setInterpolator(lineNumberInterpolator)
                lineNumberBorder.startAnimation(lineNumberAnimation)
                // Returning skips the second test, so tryResequence is not called again on this
                // path.
                return
            }
        }
        // Also reached when the bounce is already running: if tryResequence still returns true,
        // this test fails too and the running animation and yellow border are kept.
        if (lineNumberBorder.text != "1" || !outerAdapter.braviVexController.tryResequence()) {
            lineNumberBorder.setBackground(MainActivity.getCurrentActivity().getResources().getDrawable(com.drabetia.drabetia_carr_app.R.drawable.order_pad_card_number_boarder))
            lineNumberBorder.clearAnimation()
        }
    }

    /**
     * A recycled holder loses its highlight and gives up its card view, which the next bind adds
     * again.
     */
    fun onRecycled() {
        isHighlighted = false
        // Unregisters the listener added in bind, so the checkbox's view tree no longer calls back
        // with an item this holder no longer shows.
        scrollChangeListener?.let { taxCheckbox.viewTreeObserver.removeOnScrollChangedListener(it) }
        (cardView?.parent as ViewGroup?)?.removeView(cardView)
    }

    fun refreshLineNumberBorder() {
        updateLineNumberBorder()
    }

    fun bind(orderLineViewModel: OrderLineItem2) {
        // helper.partNumber still holds the previous bind's title here, since it is reassigned
        // further down; a match resets purchaseOrderText so only one bind reacts to it.
        if (outerAdapter.braviVexController.purchaseOrderText == helper?.partNumber) {
            val view = cardView
            view?.setVisibility(View.GONE)
            outerAdapter.braviVexController.purchaseOrderText = ""
        }

        perUnitPrice.setText(orderLineViewModel.material)
        totalItemPrice.setText(orderLineViewModel.label)
        unitOfMeasure.setText(orderLineViewModel.spec)
        unitPriceUnitOfMeasure.setText(orderLineViewModel.brand)
        // The title becomes the line number text that updateLineNumberBorder compares with "1".
        lineNumberBorder.setText(orderLineViewModel.title)

        // partNumber both loads the image and, below, fills changeSpecsMessage; INVISIBLE rather
        // than GONE keeps the image's space, so the card layout does not shift when there is no
        // image.
        if (orderLineViewModel.partNumber != "") {
            orderLineImage.setVisibility(View.VISIBLE)
            orderLineImage.setImageUrl(orderLineViewModel.partNumber)
        } else {
            orderLineImage.visibility = View.INVISIBLE
        }
        if (orderLineViewModel.imageUrl.length != 0) {
            orderLineTitle.visibility = View.VISIBLE
            orderLineTitle.text = orderLineViewModel.imageUrl
        } else {
            orderLineTitle.visibility = View.GONE
        }

        if (orderLineViewModel.partNumber.length > 0) {
            changeSpecsMessage.setVisibility(View.VISIBLE)
            changeSpecsMessage.setText(orderLineViewModel.partNumber)
        } else {
            changeSpecsMessage.setVisibility(View.GONE)
        }
        partNumberView.setText(orderLineViewModel.subtitle)

        // The watcher is detached around setText, so loading the model's quantity does not reach
        // helper as a user edit.
        quantityEdit.removeTextChangedListener(helper?.quantityTextWatcher)

        quantityEdit.setText(orderLineViewModel.description)

        quantityEdit.addTextChangedListener(helper?.quantityTextWatcher)


        lineReference.setPopulatedText(orderLineViewModel.unitPrice)
        lineReference.setHint("Your Reference")
        // No extract UI keeps editing in the card instead of a full-screen editor in landscape,
        // and the action key shows Done.
        lineReference.editText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        // toBoolean is true only for "true" in any letter case, so "TRUE" shows the tax row while
        // "1" or "yes" hide it.
        if (!orderLineViewModel.unit.toBoolean()) {
            taxContainer.visibility = View.GONE
        } else {
            taxContainer.visibility = View.VISIBLE
        }
        orderLineDetail.setVisibility(View.VISIBLE)
        // Both empty hides the detail; otherwise altId is shown whenever the two differ, and id
        // only when they match.
        if (orderLineViewModel.id == "" && orderLineViewModel.altId == "") {
            orderLineDetail.setVisibility(View.GONE)
        } else if (orderLineViewModel.id == orderLineViewModel.altId) {
            orderLineDetail.setText(orderLineViewModel.id)
        } else {
            orderLineDetail.setText(orderLineViewModel.altId)
        }
        // Extra bottom margin is given when any of these three texts is present; the else branch
        // restores the margin captured at construction, so a reused view does not keep the larger
        // value. requestLayout is needed because the params are changed in place.
        if ((orderLineViewModel.statusText.length != 0 || orderLineViewModel.dimensions.length != 0 || orderLineViewModel.color.length != 0)
                && unitOfMeasure.layoutParams is ViewGroup.MarginLayoutParams) {
            (unitOfMeasure.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = MainActivity.getCurrentActivity().getResources().getDimension(com.drabetia.drabetia_carr_app.R.dimen.margin_smedium).toInt()
            unitOfMeasure.requestLayout()
        } else if (unitOfMeasure.layoutParams is ViewGroup.MarginLayoutParams) {
            (unitOfMeasure.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = unitOfMeasureBottomMargin
            unitOfMeasure.requestLayout()
        }

        if (orderLineViewModel.pricing.length > 0) {
            partNumberError.setText(orderLineViewModel.pricing)
            partNumberError.setVisibility(View.VISIBLE)
        } else {
            partNumberError.setText("")
            partNumberError.setVisibility(View.GONE)
        }

        // Remove sub-part links added by an earlier bind
        for (subPart in subPartNames) {
            if (lineErrorContainer.findViewWithTag<View>(subPart) != null) {
                lineErrorContainer.removeView(lineErrorContainer.findViewWithTag<View>(subPart))
            }
        }

        // Hides each view an earlier bind made visible before this item's warning is chosen.
        for (view in warningViews) {
            view.visibility = android.view.View.GONE
        }
        if (orderLineViewModel.isHidden) {
            lineErrorContainer.setVisibility(View.VISIBLE)
            // With no size or note, only the first non-empty text in this chain is shown: empty
            // color, finishCode "F" and dimensions "D" put "F" in missingSpecsError and leave
            // quantityErrorMessage hidden.
            if (orderLineViewModel.size.length == 0 && orderLineViewModel.note.length == 0) {
                if (orderLineViewModel.color.length != 0) {
                    missingSpecsError.setText(orderLineViewModel.color)
                    missingSpecsError.setVisibility(View.VISIBLE)
                    warningViews.add(missingSpecsError)
                } else if (orderLineViewModel.finishCode.length != 0) {
                    missingSpecsError.setText(orderLineViewModel.finishCode)
                    missingSpecsError.visibility = android.view.View.VISIBLE
                    warningViews.add(missingSpecsError)
                } else if (orderLineViewModel.minQty.length != 0) {
                    missingSpecsError.setText(orderLineViewModel.minQty)
                    missingSpecsError.visibility = android.view.View.VISIBLE
                    warningViews.add(missingSpecsError)
                } else if (orderLineViewModel.maxQty.length != 0) {
                    missingSpecsError.setText(orderLineViewModel.maxQty)
                    missingSpecsError.visibility = android.view.View.VISIBLE
                    warningViews.add(missingSpecsError)
                } else if (orderLineViewModel.dimensions.length != 0) {
                    quantityErrorMessage.setText(orderLineViewModel.dimensions)
                    quantityErrorMessage.visibility = android.view.View.VISIBLE
                    warningViews.add(quantityErrorMessage)
                } else if (orderLineViewModel.statusText.length != 0) {
                    lineErrorMessage.setText(orderLineViewModel.statusText)
                    lineErrorMessage.visibility = android.view.View.VISIBLE
                    warningViews.add(lineErrorMessage)

                } else if (orderLineViewModel.lastValue.length > 0) {
                    // lastValue is parsed as HTML after the bold prefix, and LinkMovementMethod
                    // makes any links in it respond to taps.
                    val warningText = "<b>WARNING:</b> " + orderLineViewModel.lastValue

                    val lastValue = Html.fromHtml(warningText)
                    prop65Message.setMovementMethod(LinkMovementMethod.getInstance())
                    prop65Message.setText(lastValue)
                    prop65Layout.visibility = android.view.View.VISIBLE
                    // The whole prop65Layout is recorded, not just the message, so the next bind
                    // hides the layout.
                    warningViews.add(prop65Layout)
                }
            } else {
                // A size or note shows the discontinued message instead; size takes precedence and
                // uses the link color, while note comes with sub-part links built from attributes.
                discontinuedMessage.visibility = android.view.View.VISIBLE
                warningViews.add(discontinuedMessage)
                if (orderLineViewModel.size.length > 0) {
                    discontinuedMessage.setText(orderLineViewModel.size)
                    discontinuedMessage.setTextColor(MainActivity.getCurrentActivity().getResources().getColor(com.drabetia.drabetia_carr_app.R.color.order_pad_link_blue))
                } else {
                    discontinuedMessage.setTextColor(MainActivity.getCurrentActivity().getResources().getColor(com.drabetia.drabetia_carr_app.R.color.color_nav_text))
                    discontinuedMessage.setText(orderLineViewModel.note)
                    // The map is cast without checking its value types; each value is used only
                    // when its link is tapped.
                    addSubPartLinks(orderLineViewModel.attributes as Map<String, DynamicPageLinkData>, discontinuedMessage)
                }
            }

        } else {
            lineErrorContainer.setVisibility(View.GONE)
        }
        // Index 0 is read unconditionally, so deliverySummaryLines must hold at least one entry;
        // the series text appears only while that first entry is empty.
        if (outerAdapter.deliverySummaryLines[0].length == 0 && orderLineViewModel.series.length != 0) {
            shipmentMessage.setText(orderLineViewModel.series)
            shipmentMessage.setVisibility(View.VISIBLE)
        } else {
            shipmentMessage.setText("")
            shipmentMessage.setVisibility(View.GONE)
        }
        // helper gets the current model and keys after the views are filled; partNumber set here
        // is what the next bind compares with purchaseOrderText.
        helper?.viewModel = orderLineViewModel
        helper?.lineKey = orderLineViewModel.quantity
        helper?.lineSource = orderLineViewModel.description
        helper?.partNumber = orderLineViewModel.title
        helper?.ignoreText(orderLineViewModel.taxChecked)
        // The old scroll listener is removed before a new one bound to this item is added, so only
        // the newest one stays registered, and its stored reference lets onRecycled remove it.
        if (orderLineViewModel.unit.toBoolean()) {
            taxCheckbox.setChecked(orderLineViewModel.taxChecked.toBoolean())
            scrollChangeListener?.let { taxCheckbox.viewTreeObserver.removeOnScrollChangedListener(it) }
            val listener = ScrollChangeListener(this, orderLineViewModel)
            taxCheckbox.viewTreeObserver.addOnScrollChangedListener(listener)
            scrollChangeListener = listener
        }
        helper?.lineRefChanged = false
        helper?.linkData = orderLineViewModel.linkData
        // Decrease button icon: "1", "0", "-5", "1." or "abc" get the delete icon, "2" or "2.5"
        // get the decrease icon, and an empty quantity also gets the decrease icon.
        if (orderLineViewModel.description != "") {
            // Only a numeric quantity is compared against one
            if (Regex("^[-+]?\\d+(\\.\\d+)?\$").matches(orderLineViewModel.description)) {
                if (orderLineViewModel.description.toFloat() <= 1f) {
                    decreaseButton.setBackgroundResource(com.drabetia.drabetia_carr_app.R.drawable.order_card_delete_from_quantity)
                } else {
                    decreaseButton.setBackgroundResource(com.drabetia.drabetia_carr_app.R.drawable.order_card_decrease_quantity)
                }
            } else {
                decreaseButton.setBackgroundResource(com.drabetia.drabetia_carr_app.R.drawable.order_card_delete_from_quantity)
            }
        } else {
            decreaseButton.setBackgroundResource(com.drabetia.drabetia_carr_app.R.drawable.order_card_decrease_quantity)
        }

        if (orderLineViewModel.isSelected) {
            helper?.lineReferenceField?.visibility = View.VISIBLE
        } else {
            helper?.lineReferenceField?.visibility = View.GONE
        }
        // Posting defers the focus request until the card's message queue runs it, after this bind
        // returns; editText is read at that later time.
        cardView?.post {
            if (orderLineViewModel.editText != null) {
                val textView = orderLineViewModel.editText
                textView?.requestFocus()
            }
        }
        // Full opacity is restored on the reused buttons so no earlier alpha carries over to this
        // item.
        deleteButton.setAlpha(1.0f)
        decreaseButton.setAlpha(1.0f)
        increaseButton.setAlpha(1.0f)

        cardView?.visibility = View.VISIBLE
        // Params are replaced on every bind, matching the parent's width and wrapping the
        // content's height.
        cardView?.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))

        val topAreaLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Margins are 5, 10 and 5 dp scaled by density and truncated: at density 1.5 that gives 7,
        // 15 and 7 pixels, and the 5 dp bottom padding becomes 7.
        topAreaLayoutParams.setMargins((5 * AppUtils.getDensity()).toInt(), (10 * AppUtils.getDensity()).toInt(), (5 * AppUtils.getDensity()).toInt(), 0)
        topArea.setLayoutParams(topAreaLayoutParams)
        topArea.setPadding(0, 0, 0, (5 * AppUtils.getDensity()).toInt())

        // Equal heights are requested only in landscape when the screen is wider than the
        // controller's pageWidth.
        if (AppUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE && AppUtils.getScreenWidth() > outerAdapter.braviVexController.pageWidth) {
            outerAdapter.requestEqualHeights()
        }
    }

    /**
     * Views made visible by the last warning choice; bind hides each of them when it starts.
     */
    private val warningViews = ArrayList<View>()

    /**
     * Tags of sub-part links added to lineErrorContainer, used by bind to find and remove those
     * links.
     */
    private val subPartNames = ArrayList<String>()

    /**
     * Listener currently registered on the tax checkbox's view tree observer, kept so that a later
     * bind or onRecycled can remove it.
     */
    private var scrollChangeListener: ScrollChangeListener? = null

    /**
     * Declared after init, so it is set once unitOfMeasure has been found and before any bind
     * changes the margin; it is 0 when the params carry no margins.
     */
    private val unitOfMeasureBottomMargin = (unitOfMeasure.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    /**
     * Adds one tappable TextView for each attribute key not yet in lineErrorContainer, tags it
     * with the key and records it in subPartNames; each link is placed below parentView or below
     * the link added just before it. A key that already has a link is skipped, so it never gets a
     * second one.
     */
    private fun addSubPartLinks(attributes: Map<String, DynamicPageLinkData>, parentView: TextView) {
        // Keeps its starting value until a link is added, so the first new link goes below
        // parentView.
        var lastTag: String? = ""
        for (key in attributes.keys) {
            if (lineErrorContainer.findViewWithTag<View>(key) == null) {
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                if (lastTag == "") {
                    params.addRule(RelativeLayout.BELOW, parentView.getId())
                } else {
                    // Finds the previous link by its tag to build the BELOW rule.
                    params.addRule(RelativeLayout.BELOW, lineErrorContainer.findViewWithTag<TextView>(lastTag).getId())
                }
                params.bottomMargin = MainActivity.getAppContext().getResources().getDimension(com.drabetia.drabetia_carr_app.R.dimen.margin_small).toInt()
                subPartNames.add(key)

                val partlinka = TextView(MainActivity.getAppContext())
                partlinka.setLayoutParams(params)
                partlinka.setText(key)
                partlinka.setPadding(MainActivity.getAppContext().getResources().getDimension(com.drabetia.drabetia_carr_app.R.dimen.margin_mlarge).toInt(), 0, MainActivity.getAppContext().getResources().getDimension(com.drabetia.drabetia_carr_app.R.dimen.margin_medium).toInt(), 0)
                partlinka.setTextAppearance(MainActivity.getAppContext(), com.drabetia.drabetia_carr_app.R.style.DiscontinuedWithOfferPNLink)
                partlinka.setTag(key)

                lineErrorContainer.addView(partlinka)

                // Tapping opens the key's link through MainActivity; if the key maps to null, the
                // tap does nothing.
                partlinka.setOnClickListener {
                    if (attributes[key] != null) {
                        (MainActivity.getCurrentActivity() as MainActivity).openDynamicLink(attributes[key])
                    }
                }
                lastTag = key
            }
        }
    }


}
