/*
 * Header row of a product detail list showing stock status, description and prices, part number,
 * and a quantity box with unit text and an add button. The static measure predicts the row height
 * from StaticLayout text measurements at the same widths and paddings the views use, so layout
 * changes must be mirrored there. bind caches the FlowLinkData item and refresh copies its fields
 * into the views. When the page data is an OrderLineItem the quantity controls are hidden;
 * otherwise submitQuantity hands the quantity and unit label to the FenriNoView callbacks, whose
 * completion callback clears the pinning flag.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fenrino.FenriNoView;
import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.order2.OrderLineItem;
import app.product2.FlowLinkData;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleStretchButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.architecture.Panels.BraviVex.BraviVexPanel;

public class ProductDetailHeaderCell extends RelativeLayout implements CellBinder {

    /**
     * Dimensions are read once at class initialization through MainActivity.getAppResources, so
     * that lookup must already work when this class is first used; each value is truncated to int.
     */
    private final static int paddingTop = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private final static int paddingBottom = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_large);
    private final static int priceRightMargin = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);

    private final static int umTextWidth = (int) MainActivity.getAppResources().getDimension(R.dimen.product_detail_um_txt_width);
    private final static int umTextPadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private final static int qtyBoxWidth = (int) MainActivity.getAppResources().getDimension(R.dimen.product_detail_qty_box_width);
    private final static int qtyBoxHeight = (int) MainActivity.getAppResources().getDimension(R.dimen.product_detail_qty_box_height);
    private final static int addButtonWidth = (int) MainActivity.getAppResources().getDimension(R.dimen.product_detail_add_btn_width);
    private final static int marginLarge = (int) MainActivity.getAppResources().getDimension(R.dimen.margin_mlarge);
    private final static int paddingSmall = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);
    private final static int paddingSmallEnd = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);


    private final static int smallTextSize = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_smedium);
    private final static int mediumTextSize = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_medium);
    private final static String addLabel = MainActivity.getAppResources().getString(R.string.add);

    private FenriNoView callbacks;
    // cached views
    FlowLinkData item;
    private TextView stockStatusView;
    private TextView descView;
    private TextView pricesView;
    private TextView partNumberView;
    EditText quantityBox;
    private TextView umView;

    RippleStretchButton addButton;
    /**
     * Read through getShouldTemporarilyDisablePinning; reset to false by the completion callback
     * given to bindActionButton.
     */
    boolean temporarilyDisablePinning = false;

    public ProductDetailHeaderCell(Context c, FenriNoView callbacks) {
        super(c);
        this.callbacks = callbacks;
        initViews(c);
    }

    // Computes the cell height from text layouts without inflating the views
    public static IntPair measure(FenriNoItem dataItem, Integer width) {
        // The cast requires a FlowLinkData item, and getSubtitle, getUrl and getHint must return
        // non-null strings because their lengths are read directly. Unboxing width fails on null.
        FlowLinkData item = (FlowLinkData) dataItem;
        int maxWidth = width;

        String stockStatus = item.getSubtitle();
        int stockStatusHeight = 0;
        if(stockStatus.length() > 0) {
            TextPaint paint;
            // Bold paint for "not available" text matches the bold typeface refresh applies, so
            // the measured height follows the drawn text; the width leaves room for the add button
            // column.
            if (stockStatus.contains("not available")) {
                paint = new TextPaint();
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(smallTextSize);
            } else {
                paint = AppUtils.getTextPaint(smallTextSize);
            }
            StaticLayout stockStatusLayout = new StaticLayout(stockStatus, paint, width - addButtonWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0f, true);
            stockStatusHeight = stockStatusLayout.getHeight();
        }

        int priceheight = 0;
        DescriptionBuilder descriptionBuilder = DescriptionBuilder.build(item);
        if(descriptionBuilder.primary.length() > 0 || descriptionBuilder.secondary.length() > 0) {
            String descAndPrices = descriptionBuilder.primary + descriptionBuilder.secondary;
            TextPaint paint = AppUtils.getTextPaint(smallTextSize);
            // Description and prices are measured as one block, narrower by priceRightMargin to
            // match the right margin initViews gives descView; the part number height is added to
            // the same column total.
            StaticLayout layout = new StaticLayout(descAndPrices, paint, width - addButtonWidth - priceRightMargin, Layout.Alignment.ALIGN_NORMAL, 1, 0f, true);
            priceheight += layout.getHeight();
        }

        String url = item.getUrl();
        if(url.length() > 0) {
            TextPaint paint = AppUtils.getTextPaint(smallTextSize);
            StaticLayout textLayout = new StaticLayout(url, paint, width - addButtonWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0f, true);
            priceheight += textLayout.getHeight();
        }

        int umHeight = 0;
        String umText = item.getHint();
        if(umText.length() > 0) {
            TextPaint paint = AppUtils.getTextPaint(smallTextSize);
            StaticLayout textLayout = new StaticLayout(umText, paint, umTextWidth - umTextPadding, Layout.Alignment.ALIGN_NORMAL, 1, 0f, true);
            // The unit row is at least the quantity box height, mirroring
            // umView.setMinHeight(qtyBoxHeight); with no unit text the row adds nothing.
            umHeight += Math.max(textLayout.getHeight(), qtyBoxHeight);
        }

        TextPaint paint = AppUtils.getTextPaint(mediumTextSize);
        StaticLayout addLayout = new StaticLayout(addLabel, paint, addButtonWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0f, true);
        // The cast requires the current activity to be a MainActivity. Inside a BraviVexPanel the
        // button block is the label height with marginLarge below it; elsewhere it adds
        // marginLarge and paddingSmall to the label and paddingSmallEnd below.
        boolean inBraviVex = ((MainActivity) MainActivity.getCurrentActivity()).getCurrentPanel() instanceof BraviVexPanel;
        int buttonHeight = inBraviVex ? addLayout.getHeight() : addLayout.getHeight() + marginLarge + paddingSmall;
        int buttonPadding = inBraviVex ? marginLarge : paddingSmallEnd;

        // Height is the taller of the left text column and the right quantity and button column,
        // plus the padding initViews sets; e.g. text 60+20=80 against controls 48+40+16=104 gives
        // 104, and with padding 8 and 16 the row is 128. Width is returned unchanged.
        int groupHeight = Math.max(priceheight + stockStatusHeight, umHeight + buttonHeight + buttonPadding) + paddingTop + paddingBottom;

        return new IntPair(groupHeight, maxWidth);
    }

    private void initViews(Context c) {
        Drawable transitionDrawable = MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_transition_bckgrnd_fill);
        this.setBackground(transitionDrawable);
        // Same top and bottom padding that measure adds, so the predicted and real heights agree.
        this.setPadding(0, paddingTop, 0, paddingBottom);

        inflate(c, R.layout.product_detail_header, this);

        stockStatusView = findViewById(R.id.ItemStockStatus);
        descView = findViewById(R.id.PriceGroupDesc);
        // leave space on the right of the description
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        // The margin equals the amount measure subtracts from the description width, so both must
        // change together.
        params.setMargins(0, 0, priceRightMargin, 0);
        pricesView = findViewById(R.id.PriceGroupPrices);
        partNumberView = findViewById(R.id.PartNbrTxt);

        umView =  findViewById(R.id.UmTxt);
        umView.setWidth(umTextWidth);
        umView.setMinHeight(qtyBoxHeight);
        umView.setPadding(umTextPadding, 0, 0, 0);
        addButton =  findViewById(R.id.AddBtn);

        // quantityBox is looked up in both branches because refresh sets its text unconditionally;
        // in the order-line case it stays in the layout but hidden, with no listeners or add
        // action attached.
        if (callbacks.getPageData() instanceof OrderLineItem) {
            quantityBox = findViewById(R.id.QtyBox);
            quantityBox.setVisibility(GONE);
            umView.setVisibility(GONE);
            addButton.setVisibility(GONE);
        } else {
            quantityBox = findViewById(R.id.QtyBox);
            quantityBox.setWidth(qtyBoxWidth);
            quantityBox.setHeight(qtyBoxHeight);
            // setImportantForAutofill exists only from API 26 (O), hence the version guard;
            // excluding the box and its descendants keeps autofill off the quantity field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                quantityBox.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }

            setupQuantityListeners();

            addButton.setVisibility(VISIBLE);
            addButton.setText(addLabel);
            addButton.setClickRunnable(new ScrollRunnable(this));
        }
    }

    /**
     * Declared as returning Void so it can be the body of the completion lambda passed to
     * bindActionButton.
     */
    private Void clearPinningFlag() {
        temporarilyDisablePinning = false;
        return null;
    }

    @Override
    public void bind(FenriNoItem dataItem, int width) {
        item = (FlowLinkData) dataItem;
        refresh(width);
    }

    void submitQuantity() {
        String qtyStr = quantityBox.getText().toString();
        // An empty box blocks the add: focus and the soft keyboard prompt for a value, and the add
        // button's interaction is disabled.
        if (qtyStr.length() == 0) {
            // Prompt to enter quantity
            quantityBox.requestFocus();
            InputMethodManager imm = (InputMethodManager) MainActivity.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(quantityBox, InputMethodManager.SHOW_IMPLICIT);
            addButton.disableInteraction();
        } else {
            // Long.parseLong throws NumberFormatException on text that is not a whole number
            // within long range. The unit label is the hint for exactly 1 and the caption
            // otherwise; e.g. "12" uses getCaption, while "01" parses to 1 and so uses the hint,
            // though the raw "01" string is what is passed on.
            long qty = Long.parseLong(qtyStr);
            String packageUnit = item.getCaption();
            if (qty==1) {
                packageUnit = item.getHint();
            }

            callbacks.bindActionButton(qtyStr, item.getUrl(), packageUnit, addButton, () -> clearPinningFlag());
            quantityBox.setText("");
        }
    }

    public boolean getShouldTemporarilyDisablePinning() {
        return temporarilyDisablePinning;
    }

    public void refresh(int width) {
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        setLayoutParams(params);

        stockStatusView.setText(Html.fromHtml(item.getSubtitle()));

        // An empty status is made INVISIBLE so it keeps its place. Text containing "not available"
        // is bold, matching measure, and the other branch resets the typeface so a cell bound
        // again after an unavailable item does not stay bold.
        if (stockStatusView.getText().length() == 0) {
            stockStatusView.setVisibility(INVISIBLE);
        } else if (item.getSubtitle().contains("not available")) {
            stockStatusView.setTypeface(Typeface.DEFAULT_BOLD);
            stockStatusView.setVisibility(VISIBLE);
        } else {
            stockStatusView.setTypeface(Typeface.DEFAULT);
            stockStatusView.setVisibility(VISIBLE);
        }

        DescriptionBuilder descriptionBuilder = DescriptionBuilder.build(item);
        descView.setText(descriptionBuilder.primary);

        // An empty description collapses with GONE, but empty prices use INVISIBLE and keep their
        // space.
        if (descView.getText().equals("")) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
        }

        pricesView.setText(descriptionBuilder.secondary);
        if (pricesView.getText().equals("")) {
            pricesView.setVisibility(INVISIBLE);
        } else {
            pricesView.setVisibility(VISIBLE);
        }

        partNumberView.setText(item.getUrl());

        // Prefills the quantity from getLinkTitle when present, otherwise "1", so submitting
        // unchanged adds one unit labelled with the hint.
        if (item.getLinkTitle() != null && item.getLinkTitle().length() > 0) {
            quantityBox.setText(item.getLinkTitle());
        } else {
            quantityBox.setText("1");
        }
        umView.setText(item.getHint());
    }

    /**
     * Called only for the non-order case, so these handlers exist only on a visible quantity box;
     * addTextChangedListener adds rather than replaces, so a second call would stack watchers.
     */
    void setupQuantityListeners() {
        final ProductDetailHeaderCell selfAlias = this;
        quantityBox.setOnFocusChangeListener(new FocusChangeListener(selfAlias));

        TextWatcher quantityWatcher = new QuantityTextWatcher(selfAlias);
        quantityBox.addTextChangedListener(quantityWatcher);

        quantityBox.setOnEditorActionListener(new EditorActionListener(selfAlias));
    }
}
