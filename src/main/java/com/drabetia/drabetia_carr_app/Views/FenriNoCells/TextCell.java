/*
 * Shows an item's text in a padded TextView with a fixed size and color. The static measure
 * predicts the cell size from the text before binding, while bind stores the FlowItem and refresh
 * applies the padding and text. A protected constructor adds an indent to the left padding, and
 * applyBackground is a hook subclasses can override.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.flow.FenriNoItem;
import app.flow.FlowItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

/**
 * A padded text cell; its measured width follows the first line of text.
 */
public class TextCell extends TextView implements CellBinder {

    @Override
    public void bind(@NonNull FenriNoItem item, int page) {
        mData = (FlowItem) item;
        refresh(page);
    }

    private static final int paddingTop = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int paddingBottom = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int paddingRight = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_small);
    private static final int paddingLeft = (int)MainActivity.getAppResources().getDimension(R.dimen.padding_xxsmall);
    private static final float textSize = MainActivity.getAppResources().getDimension(R.dimen.size_text_smedium);
    /**
     * Not assigned in this class, so measure adds no extra width.
     */
    private static int extraWidth = 0;
    private static final int textColor = MainActivity.getAppResources().getColor(R.color.color_value_text);

    /**
     * Added to the left padding in both init and refresh.
     */
    private int indent = 0;
    protected FlowItem getData() {
        return mData;
    }
    private FlowItem mData;


    public TextCell(Context context)
    {
        super(context);
        init(context);
    }

    public static IntPair measure (FenriNoItem data, Integer maxWidth)
    {
        return measureWithExtra(data, maxWidth, extraWidth);
    }

    protected static IntPair measureWithExtra (FenriNoItem data, Integer maxWidth, int extraWidth)
    {
        // getText must not return null, and empty text measures as 0 by 0.
        SpannableString text = data.getText();
        if(text.length() == 0) {
            return new IntPair(0,0);
        }

        TextPaint tPaint = AppUtils.getTextPaint(textSize);
        // The text wraps at maxWidth minus both horizontal paddings.
        StaticLayout layout = new StaticLayout(text, tPaint, maxWidth-paddingLeft-paddingRight, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        return new IntPair
            (paddingTop + layout.getHeight()+ paddingBottom,
            paddingLeft + extraWidth + (int)layout.getLineWidth(0) + paddingRight);
    }

    protected TextCell(Context context, int indent){
        super(context);
        this.indent = indent;
        init(context);
    }

    /**
     * The padding reads indent, so indent has to be assigned before init runs, which is why the
     * protected constructor sets it first.
     */
    protected void init(Context context){

        setPadding(paddingLeft + indent, paddingTop, paddingRight, paddingBottom);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(textColor);
        applyBackground();
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setId(AppUtils.generateViewId());
    }
    public void refresh(int page){
        // Reapplies the same padding as init each time the cell is bound.
        setPadding(paddingLeft + indent, paddingTop, paddingRight, paddingBottom);
        final SpannableString text = mData.getText();


        this.setText(text);
    }
    protected void applyBackground() {
        this.setBackground(MainActivity.getAppResources().getDrawable(R.drawable.touch_feedback_rounded_transition));
    }

}
