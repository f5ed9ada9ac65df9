/*
 * A ConstraintLayout subclass that adds no behaviour. Its two constructors only forward to the
 * parent, so it can be created from code or from XML.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CollectionConstraintLayout extends ConstraintLayout {

    public CollectionConstraintLayout(Context context) {
        super(context);
    }

    public CollectionConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
