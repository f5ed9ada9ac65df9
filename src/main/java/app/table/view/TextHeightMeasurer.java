/*
 * Computes the pixel height of text that a StaticLayout wraps at 15 dp text size, within the given
 * width minus 16 dp per side, then adds 4 dp per side vertically. A new TextPaint is built on each
 * call.
 */
package app.table.view;

import android.text.StaticLayout;
import android.text.TextPaint;

import app.ui.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class TextHeightMeasurer {
    private TextHeightMeasurer() {
    }

    public final int measureTextHeight(@NotNull String text, int width) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(AppUtils.dpToPx(15.0f));
        // For example, a width of 1080 with 1 dp = 3 px wraps the text at 1080 - 96 = 984 px and
        // adds 24 px to the layout height.
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width - (AppUtils.dpToPx(16.0f) * 2)).build().getHeight() + (AppUtils.dpToPx(4.0f) * 2);
    }

    public /* synthetic */ TextHeightMeasurer(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
