/*
 * Animation listener that slides a card icon by setting its left margin to each animated value and
 * reapplying the layout params. On the frame that reaches the target margin, a negative direction
 * with the field unfocused clears the edit text's compound drawables.
 */
package com.drabetia.drabetia_carr_app.Views;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

class IconMarginListener implements ValueAnimator.AnimatorUpdateListener {

    final LinearLayout.LayoutParams layoutParams;
    final ImageView iconView;
    final int targetMargin;
    final int direction;
    final CreditCardFloatingLabelTextFieldView fieldView;

    IconMarginListener(final CreditCardFloatingLabelTextFieldView fieldView,
                       final LinearLayout.LayoutParams layoutParams, final ImageView iconView, int targetMargin,
                       int direction) {
        this.fieldView = fieldView;
        this.layoutParams = layoutParams;
        this.iconView = iconView;
        this.targetMargin = targetMargin;
        this.direction = direction;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        layoutParams.setMargins((int)animation.getAnimatedValue(), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        iconView.setLayoutParams(layoutParams);
        if ((int)animation.getAnimatedValue() == targetMargin) {
            if (direction < 0) {
                if (!fieldView.editText.hasFocus()) {
                    fieldView.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }
}
