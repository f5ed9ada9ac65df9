/*
 * A RelativeLayout cell holding a RippleButton from quick_link_cell that shows the item's text.
 * measure gives a height of the button's own measured height plus top and bottom padding_medium.
 * The width is the first line of the text laid out at size_text_medium, but never less than 60 dp.
 * refreshText sets the button text and, for two fixed titles, switches to the borderless ripple
 * background and the default typeface.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.flow.FenriNoItem;
import app.flow.FlowItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class QuickLinkCell extends RelativeLayout implements CellBinder {

    private static final int paddingTop = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int bottomPadding = (int) MainActivity.getAppResources().getDimension(R.dimen.padding_medium);
    private static final int textSize = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_medium);
    private static final int minWidth = AppUtils.dpToPx(60.0F);



    private FlowItem item;
    public RippleButton button;

    public QuickLinkCell(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Empty text gives (0, 0), so the cell takes no space.
     */
    public static IntPair measure(FenriNoItem dynamicItem, Integer maxWidth) {
        IntPair size = new IntPair(0, 0);
        SpannableString string = dynamicItem.getText();
        // No size for empty text
        if (string.length() == 0) {
            return size;

        }
        TextPaint textPaint = AppUtils.getTextPaint(textSize);
        StaticLayout staticLayout = new StaticLayout(string,
                textPaint,
                maxWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0.0f,
                true);
        // Height Based on Button
        QuickLinkCell cell = (QuickLinkCell) MainActivity.getInstance().getLayoutInflater().inflate(R.layout.quick_link_cell, new QuickLinkCell(MainActivity.getAppContext()));
        // A measure spec of 0 means UNSPECIFIED with size 0, so the button reports its natural
        // size.
        cell.button.measure(0,0);
        // Button height plus top and bottom spacing
        int height = paddingTop+cell.button.getMeasuredHeight()+ bottomPadding;
        // Get Width
        int width =  (int) staticLayout.getLineWidth(0);
        width = Math.max(minWidth,width);
        return new IntPair(height,width);
    }

    private void initViews(Context context) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,//width
                RecyclerView.LayoutParams.WRAP_CONTENT);//height
        this.setLayoutParams(params);
        // This padding matches the paddingTop and bottomPadding terms in measure.
        this.setPadding(0, paddingTop, 0, bottomPadding);
        inflate(context, R.layout.quick_link_cell, this);
        button = findViewById(R.id.nm);

    }

    @Override
    public void bind(FenriNoItem data, int position) {
        item = (FlowItem) data;
        refreshText(position);
    }


    public void refreshText(int position) {
        button.setText(item.getText().toString());
        // These are exact string matches. Any other text keeps the button style from the layout.
        if(item.getText().toString().equals("Terms and Conditions") || item.getText().toString().equals("Patent 9,870,582")){
            button.setButtonBackground(MainActivity.getAppResources().getDrawable(R.drawable.ripple_no_border));
            button.setDefaultTypeface();
        }
    }
}
