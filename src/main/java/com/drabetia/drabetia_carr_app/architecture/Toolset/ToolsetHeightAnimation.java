/*
 * Animates a view's height from startHeight to targetHeight in either direction. It forces the
 * view visible on every frame, so a hidden view shows while it grows.
 */
package com.drabetia.drabetia_carr_app.architecture.Toolset;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import kotlin.jvm.internal.Intrinsics;

public final class ToolsetHeightAnimation extends Animation {
    private final int targetHeight;
    private int startHeight;
    private View view;

    public ToolsetHeightAnimation(int targetHeight, int startHeight, View view) {
        super();

        Intrinsics.checkNotNullParameter(view, "view");

        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        this.view.setVisibility(View.VISIBLE);
        int start = this.startHeight;
        int target = this.targetHeight;
        int height;
        if (start < target) {
            // Growing ends at target. For example, 50 and 200 end at 200.
            height = (int)((float)start + (float)(target - start) * interpolatedTime);
        } else {
            // Shrinking counts down from start to target: 200 to 50 at time 0.25 gives 50 +
            // 0.75*150 = 162. Equal heights land here and stay constant.
            height = (int)((float)target + (1.0F - interpolatedTime) * (float)(start - target));
        }

        // requestLayout is needed for the changed height to take effect.
        this.view.getLayoutParams().height = height;
        this.view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
