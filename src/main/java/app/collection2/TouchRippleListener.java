/*
 * Touch listener for a CollectionRowViewHolder that reacts only when a finger lifts. It either
 * clears the holder's animating flag, or plays the holder's ripple and fires its ripple click.
 */
package app.collection2;

import android.view.MotionEvent;
import android.view.View;

import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.Views.ToastDuration;

public final class TouchRippleListener implements View.OnTouchListener {
    
    final CollectionRowViewHolder holder;

    TouchRippleListener(CollectionRowViewHolder collectionRowViewHolder) {
        this.holder = collectionRowViewHolder;
        
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        
        Integer action = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
        // Action 1 is MotionEvent.ACTION_UP. Every other action, and a null event, returns false
        // so the view keeps its normal handling.
        if (action != null && action.intValue() == 1) {
            // An up event that arrives while animating only resets the flag and is not consumed.
            if (this.holder.isAnimating()) {
                this.holder.setAnimating(false);
            } else {
                RippleButton rippleButton = this.holder.getRippleButton();
                if (rippleButton != null) {
                    rippleButton.startRippleAnimation(ToastDuration.LONG);
                }
                RippleButton rippleButton2 = this.holder.getRippleButton();
                if (rippleButton2 == null) {
                    return true;
                }
                rippleButton2.performRippleClick();
                return true;
            }
        }
        return false;
    }
}
