/*
 * Lays out a web image beside a text label in a horizontal row inflated from img_value_adjacent.
 * Binding stores the FlowItem, and refresh loads the image URL and sets the label text. The static
 * measure predicts the cell size before binding: the height is the taller of image and text plus
 * vertical padding, and the width adds the gap, the extra width, the image width and the padded
 * first text line. Subclasses can supply a left padding and override applyBackground.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dynamicpanel.ImageInfo;
import app.flow.FenriNoItem;
import app.flow.FlowItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.WebImageView;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * A container with an image and name next to each other
 */
public class ImageValueCell extends LinearLayout implements CellBinder {

    @Override
    public void bind(@NonNull FenriNoItem item, int page) {
        mData = (FlowItem) item;
        refresh(page);

    }

    /**
     * Set only through the protected constructor, which assigns it before init applies it as left
     * padding.
     */
    private int leftPadding = 0;
    private static final int paddingTop = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int gap = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_small);
    private static final int paddingBottom = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int textPaddingLeft = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_small);
    private static final int textSize = (int)MainActivity.getAppResources().getDimension(R.dimen.size_text_xsmall);
    /**
     * Not assigned in this class, so measure always adds 0. A subclass can pass its own value to
     * measureWithExtra instead.
     */
    private static int extraWidth = 0;

    protected FlowItem getData() {
        return mData;
    }
    private FlowItem mData;

    private WebImageView image;
    private TextView nameView;

    public ImageValueCell(Context context){
        super(context);
        init(context);
    }

    public static IntPair measure (FenriNoItem data, Integer maxWidth)
    {
        return measureWithExtra(data, maxWidth, extraWidth);
    }

    protected static IntPair measureWithExtra (FenriNoItem data, Integer maxWidth, int extraWidth) {
        FlowItem item = (FlowItem) data;

        IntPair imgSize = new IntPair();

        if(item.getImage() != null)
        {
            imgSize = new IntPair(item.getImage().height, item.getImage().width);

        }

        IntPair descSize;

        SpannableString text = item.getText();
        // getText must not return null. Empty text skips the layout and contributes a default
        // pair.
        if(text.length() == 0) {

            descSize = new IntPair();

        }

        else
        {

            TextPaint tPaint = AppUtils.getTextPaint(textSize);
            // Text wraps at maxWidth minus the gap, but only the first line's width counts toward
            // the cell width, plus textPaddingLeft.
            StaticLayout layout = new StaticLayout(text, tPaint, maxWidth - gap, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            descSize = new IntPair(layout.getHeight(),  textPaddingLeft + (int)layout.getLineWidth(0));

        }


        return new IntPair(paddingTop + Math.max(imgSize.first, descSize.first) + paddingBottom,
            gap + extraWidth + imgSize.second + descSize.second);
    }
    private void init(Context context){

        // Called from the constructor path, so an override takes effect at construction.
        applyBackground();
        this.setOrientation(HORIZONTAL);

        // The right padding is the gap, which matches the single gap term in the measured width.
        this.setPadding(leftPadding, paddingTop, gap, paddingBottom);
        this.setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the children directly into this view. The layout must contain views with ids
        // img and nm, or the lookups below return null.
        inflater.inflate(R.layout.img_value_adjacent, this, true);
        image = findViewById(R.id.img);
        nameView = findViewById(R.id.nm);
        // Uses the same textPaddingLeft and pixel text size as measureWithExtra, so the predicted
        // size matches what is drawn.
        nameView.setPadding(textPaddingLeft, 0, 0, 0);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }
    public void refresh(int page){
        ImageInfo info = mData.getImage();

        if(info != null) {

            // The minimums use the unscaled image size, the same values the static measure uses
            // for the image term.
            image.setMinimumHeight(info.height);
            image.setMinimumWidth(info.width);
            image.setImageUrl(info.getImageSource().path);


        }else {

            // Clearing the drawable stops a rebound cell from still showing the previous item's
            // image.
            image.setImageDrawable(null);

        }

        nameView.setText(mData.getText());

    }

    protected void applyBackground(){
        this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));
    }
    protected ImageValueCell(Context context, int leftPadding){
        super(context);
        this.leftPadding = leftPadding;
        init(context);

    }


}
