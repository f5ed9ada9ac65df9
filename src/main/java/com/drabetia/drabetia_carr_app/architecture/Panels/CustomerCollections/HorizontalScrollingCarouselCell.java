/*
 * RelativeLayout that adds no behaviour and offers only the (Context, AttributeSet) constructor
 * used when inflating from XML.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.CustomerCollections;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class HorizontalScrollingCarouselCell extends RelativeLayout {
    public HorizontalScrollingCarouselCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
