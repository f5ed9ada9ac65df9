/*
 * A two-layer TransitionDrawable for the selection outline. Layer 0 is a stroke in the transparent
 * color and layer 1 is the same shape in color_yellow. A TransitionDrawable fades from layer 0 to
 * layer 1 when its transition starts, so selection fades the yellow outline in. The constructor is
 * private, so create is the only way to build one, which guarantees the two stroke layers the
 * constructor indexes.
 */
package com.drabetia.drabetia_carr_app.Views.FenriNoCells;

import android.graphics.drawable.TransitionDrawable;

import app.fenrino.VisibleRectCalculator;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class SelectionTransitionDrawable extends TransitionDrawable {
    private static final int highlightColor = MainActivity.getAppResources().getColor(R.color.color_yellow);
    private static final int transparentColor = MainActivity.getAppResources().getColor(R.color.transparent);

    SelectionStrokeDrawable startLayer;
    SelectionStrokeDrawable endLayer;

    /**
     * Requires at least two layers: index 0 becomes the start layer and index 1 the end layer.
     */
    private SelectionTransitionDrawable(SelectionStrokeDrawable[] layers) {
        super(layers);
        startLayer = layers[0];
        endLayer = layers[1];
    }

    public static SelectionTransitionDrawable create() {
        SelectionStrokeDrawable transparentStrokeDrawable = new SelectionStrokeDrawable(transparentColor);
        SelectionStrokeDrawable fillHighlightDrawable = new SelectionStrokeDrawable(highlightColor);
        return new SelectionTransitionDrawable(new SelectionStrokeDrawable[]{transparentStrokeDrawable, fillHighlightDrawable});
    }

    /**
     * Giving both layers the same provider keeps them drawn over the same rectangle while they
     * fade.
     */
    public void bindBounds(VisibleRectCalculator boundsHandler) {
        // Set the shared boundsHandler on both layers
        startLayer.setBoundsProvider(boundsHandler);
        endLayer.setBoundsProvider(boundsHandler);
    }
}
