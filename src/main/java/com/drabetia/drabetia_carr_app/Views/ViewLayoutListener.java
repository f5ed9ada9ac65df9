/*
 * Callback that receives a view together with its new left, top, right and bottom bounds.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.view.View;

public interface ViewLayoutListener {
    void onLayoutChanged(View view, int left, int top, int right, int bottom);
}
