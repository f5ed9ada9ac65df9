/*
 * Sets the container's default hint colour to one parsed colour, wrapped in a single-entry
 * ColorStateList.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.content.res.ColorStateList;
import android.graphics.Color;

class HintColorRunnable implements Runnable
{
    final FloatingLabelTextFieldView view;
    final String colorHex;

    public void run()
    {
        // Color.parseColor throws IllegalArgumentException when colorHex cannot be parsed.
        view.container.setDefaultHintTextColor(new ColorStateList(new int[][] {
            new int[] { 0 }
        }, new int[] {
            Color.parseColor(colorHex)
        }));
    }

    HintColorRunnable(FloatingLabelTextFieldView floatinglabeltextfieldview, String s)
    {
        view = floatinglabeltextfieldview;
        colorHex = s;
    }
}
