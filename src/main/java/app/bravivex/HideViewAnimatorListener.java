/*
 * When an animator ends, removes one view from layout and resets another to full opacity.
 */
package app.bravivex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HideViewAnimatorListener extends AnimatorListenerAdapter {

    HideViewAnimatorListener(View view, View view2) {
        this.hiddenView = view;
        this.fadingView = view2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        hiddenView.setVisibility(View.GONE);
        // Restoring alpha lets the faded view show fully opaque the next time it appears.
        fadingView.setAlpha(1.0f);
    }
    final View hiddenView;

    final View fadingView;
}
