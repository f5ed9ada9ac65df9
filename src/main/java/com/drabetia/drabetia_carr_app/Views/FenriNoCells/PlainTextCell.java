/*
 * A TextView cell that shows an item's text2 parsed as HTML at the xsmall text size. measure lays
 * out the same parsed text with a StaticLayout at that size, wrapped at maxWidth, so the reported
 * height is the wrapped text's height. bind stores the item and calls refreshText to set the
 * parsed text.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.flow.FenriNoItem;
import app.flow.FlowItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class PlainTextCell extends TextView implements CellBinder {
    private FlowItem model;
    private static final int textSize= (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_xsmall);

    public PlainTextCell(Context context) {
        super(context);
        initViews(context);
    }

    public static IntPair measure(FenriNoItem dynamicItem, Integer maxWidth) {
        FlowItem model = (FlowItem) dynamicItem;
        // Main Height is based on Text Length
        TextPaint textPaint = AppUtils.getTextPaint(textSize);

        // The arguments are a line spacing multiplier of 1, an extra spacing of 0, and font
        // padding included. A layout's width is the wrap width it was given, so the returned width
        // always equals maxWidth.
        StaticLayout staticLayout = new StaticLayout(Html.fromHtml(model.getText2()),
                textPaint,
                maxWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0.0f,
                true);
        // Get Height of Text
        int height = staticLayout.getHeight();
        // Get Width
        int width =  staticLayout.getWidth();
        return new IntPair(height, width);
    }

    private void initViews(Context context) {
        // Pixel units match the pixel size used in measure.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setTextColor(MainActivity.getAppResources().getColor(R.color.color_text));
        // Left gravity with no ellipsis and no horizontal scrolling makes the text wrap the way
        // the StaticLayout in measure assumed.
        this.setGravity(Gravity.LEFT);
        this.setEllipsize(null);
        this.setHorizontallyScrolling(false);

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,//width
                RecyclerView.LayoutParams.WRAP_CONTENT);//height
        this.setLayoutParams(params);

        setId(AppUtils.generateViewId());
    }

    @Override
    public void bind(FenriNoItem data, int position) {
        model = (FlowItem) data;
        refreshText(position);
    }

    public void refreshText(int position) {
        setText(Html.fromHtml(model.getText2()));
    }
}
