/*
 * A fixed header cell that shows the search hint string in the TextView from
 * search_home_page_header. bind does nothing, because the content never depends on the item.
 * measure also ignores the item: height is the larger of minHeight and the hint's wrapped height,
 * plus 10 dp and topPadding, and width is maxWidth.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.flow.FenriNoItem;
import app.flow.IntPair;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class SearchHeaderCell extends RelativeLayout implements CellBinder {

    private TextView searchView;
    private static final int minHeight;

    private static final CharSequence searchHint = MainActivity.getAppResources().getText(R.string.search_hint);
    private static final int topPadding= (int) MainActivity.getAppResources().getDimension(R.dimen.padding_small);
    private static final int textSize = (int) MainActivity.getAppResources().getDimension(R.dimen.size_text_medium);


    static {
        MainActivity.getAppResources().getDrawable(2131165527).getMinimumHeight();
        // minHeight is the minimum height of a drawable fetched by numeric resource id.
        minHeight = MainActivity.getAppResources().getDrawable(2131165373).getMinimumHeight();
    }

    public SearchHeaderCell(Context context) {
        super(context);
        initViews(context);
    }

    public static IntPair measure(FenriNoItem model, Integer maxWidth) {
        // Main Height is based on Text Length
        TextPaint textPaint = AppUtils.getTextPaint(textSize);
        StaticLayout staticLayout = new StaticLayout(searchHint,
                textPaint,
                maxWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0.0f,
                true);
        // Get Height of Text and Top and Bottom Spacing
        int height = Math.max(minHeight,staticLayout.getHeight());
        int textboxPadding = AppUtils.dpToPx(10.0F);
        return new IntPair(height + textboxPadding + topPadding, maxWidth);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,//width
                RelativeLayout.LayoutParams.WRAP_CONTENT);//height
        this.setLayoutParams(params);
        // Only top padding is set, matching the topPadding term in measure. The width fills the
        // parent, which matches returning maxWidth.
        this.setPadding(0, topPadding, 0, 0);
        RelativeLayout.inflate(context, R.layout.search_home_page_header, this);
        searchView = findViewById(R.id.search);
        // Pixel units, the same size measure lays the hint out at.
        searchView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        searchView.setText(searchHint);
    }

    @Override
    public void bind(FenriNoItem model, int position) {
    }
}
