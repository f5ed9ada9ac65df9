/*
 * A rounded-rectangle stroke drawable whose stroke width and corner radius come from dimension
 * resources, with the color chosen per instance. When a VisibleRectCalculator is attached, each
 * draw first resets the bounds from it, so the outline follows that rectangle instead of bounds
 * set by its host.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import app.fenrino.VisibleRectCalculator;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

class SelectionStrokeDrawable extends GradientDrawable {
    private static final int cornerRadius = (int) MainActivity.getAppResources().getDimension(R.dimen.selected_item_corner_radius);
    private static final int strokeWidth = (int) MainActivity.getAppResources().getDimension(R.dimen.selected_item_stroke_width);
    private VisibleRectCalculator boundsProvider;

    public SelectionStrokeDrawable(int strokeColor) {
        setShape(GradientDrawable.RECTANGLE);
        setStroke(strokeWidth, strokeColor);
        setCornerRadius(cornerRadius);
    }

    final void setBoundsProvider(VisibleRectCalculator provider) {
        this.boundsProvider = provider; // Store the provider directly
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a provider, the drawable draws at whatever bounds were last set.
        if (boundsProvider != null) {
            Rect bounds = boundsProvider.getBounds();
            setBounds(bounds);
        }
        super.draw(canvas);
    }
}
