/*
 * RecyclerView edge effect factory that gives every overscroll edge effect, in any direction, the
 * app's yellow color resource.
 */
package com.drabetia.drabetia_carr_app.architecture.MorePage;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class YellowEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    YellowEdgeEffectFactory() {
    }

    @Override
    protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        // A new EdgeEffect is built on each call, and the direction argument is not consulted.
        EdgeEffect effect = new EdgeEffect(view.getContext());
        effect.setColor(MainActivity.getAppContext().getColor(R.color.color_yellow));
        return effect;
    }
}
