/*
 * Measures the fixed title by laying it out with a StaticLayout at the given width and the cell's
 * title size, so a caller can size the cell before it is bound.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.jetbrains.annotations.NotNull;

import app.flow.IntPair;
import app.ui.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FindRelatedCellCompanion {

    private FindRelatedCellCompanion() {
    }
    @NotNull
    public final IntPair measureText(int width) {
        TextPaint tPaint = AppUtils.getTextPaint((float)FindRelatedCell.getTitleSize());
        StaticLayout layout = new StaticLayout((CharSequence)FindRelatedCell.getTitle(), tPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // The pair is height first, then width. The width is the layout width passed in rather
        // than the text's own width, so a width of 300 returns 300 as the second value.
        return new IntPair(layout.getHeight(), layout.getWidth());
    }

    public FindRelatedCellCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
