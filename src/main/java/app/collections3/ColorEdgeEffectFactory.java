/*
 * Gives a RecyclerView overscroll glows tinted with the app's yellow color in every direction.
 */
package app.collections3;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class ColorEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
    ColorEdgeEffectFactory() {
    }

    @Override
    protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        Intrinsics.checkNotNullParameter(view, "view");

        EdgeEffect effect = new EdgeEffect(view.getContext());
        // The color is resolved through the application context from MainActivity, not through the
        // RecyclerView's own context.
        effect.setColor(MainActivity.getAppContext().getColor(R.color.color_yellow));
        return effect;
    }
}
