/*
 * Maps a FlowNode's depth to text color, size and style, and measures the item's text with them.
 * Depth below 2 gives color_text, size_text_medium and bold. Depth 2 gives
 * color_text_presentation_title, size_text_smedium and normal weight. Deeper items get color_gray,
 * size_text_xsmall and normal weight. measure applies the size and style to a paint kept
 * statically on SectionHeaderView and lays out the text at maxWidth. The height adds that view's
 * top and bottom padding, and the width is maxWidth.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import app.flow.FenriNoItem;
import app.flow.FlowNode;
import app.flow.IntPair;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class TextCellMeasurer {
    public final int colorForDepth(int i) {
        if (i < 2) {
            return R.color.color_text;
        }
        if (i == 2) {
            return R.color.color_text_presentation_title;
        }
        return R.color.color_gray;
    }

    public final float textSizeForDepth(int i) {
        return MainActivity.getAppResources().getDimension(i < 2 ? R.dimen.size_text_medium : i == 2 ? R.dimen.size_text_smedium : R.dimen.size_text_xsmall);
    }

    public final int styleForDepth(int i) {
        // 1 and 0 are Typeface.BOLD and Typeface.NORMAL.
        return i < 2 ? 1 : 0;
    }

    public TextCellMeasurer() {
    }

    // Static accessors for the depth helpers
    public static final int colorResFor(TextCellMeasurer measurer, int i) {
        return measurer.colorForDepth(i);
    }

    public static final float textSizeFor(TextCellMeasurer measurer, int i) {
        return measurer.textSizeForDepth(i);
    }

    public static final int typefaceStyleFor(TextCellMeasurer measurer, int i) {
        return measurer.styleForDepth(i);
    }

    public TextCellMeasurer(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Creates the shared paint from a fresh TextView the first time it is needed, then changes
     * that shared paint in place. Anything else reading SectionHeaderView.getPaint afterwards sees
     * the last size and style set here. A null family gives the default typeface in the requested
     * style.
     */
    private final TextPaint preparePaint(float f, int i) {
        if (SectionHeaderView.getPaint() == null) {
            SectionHeaderView.setPaint(new TextView(MainActivity.getAppContext()).getPaint());
        }
        TextPaint paint = SectionHeaderView.getPaint();
        if (paint != null) {
            paint.setTextSize(f);
        }
        TextPaint paint2 = SectionHeaderView.getPaint();
        if (paint2 != null) {
            paint2.setTypeface(Typeface.create((Typeface) null, i));
        }
        return SectionHeaderView.getPaint();
    }

    public final IntPair measure(FenriNoItem contentModel, Integer maxWidth) {
        SpannableString text = contentModel.getText();
        IntPair size = new IntPair();
        if (text != null) {
            // Null or empty text, or a null maxWidth, returns the no-argument IntPair.
            if (!(text.length() > 0) || maxWidth == null) {
                return size;
            }
            SpannableString spannableString = text;
            // The item must be a FlowNode, since its depth picks both the size and the style.
            TextPaint textPaint = preparePaint(textSizeForDepth(((FlowNode) contentModel).getDepth()), styleForDepth(((FlowNode) contentModel).getDepth()));
            int intValue = maxWidth.intValue();
            StaticLayout staticLayout = new StaticLayout(spannableString, textPaint, intValue, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            // For example, a depth-1 text wrapping to two 20 px lines measures 40 plus both
            // SectionHeaderView paddings, with maxWidth as the width.
            return new IntPair(staticLayout.getHeight() + SectionHeaderView.getTopPadding() + SectionHeaderView.getBottomPadding(), maxWidth.intValue());
        }
        return size;
    }
}
