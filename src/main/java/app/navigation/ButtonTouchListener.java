/*
 * Recolors the owner's ribbon button text while it is touched: white while the press is down or
 * moving, and the navigation text color once it lifts, for any other action, or for a null event.
 * Each branch fetches the RippleButton from the RibbonController again and does nothing when it or
 * its inner Button is null.
 */
package app.navigation;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.Views.RippleButton;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class ButtonTouchListener implements View.OnTouchListener {
    final RibbonController owner;

    ButtonTouchListener(RibbonController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Integer num;
        if (event == null) {
            num = null;
        } else {
            num = Integer.valueOf(event.getAction());
        }
        // Action 0 is MotionEvent.ACTION_DOWN, so the text turns white at first contact.
        if (num != null && num.intValue() == 0) {
            RippleButton button = this.owner.getButton();
            if (button != null) {
                Button button2 = button.getButton();
                if (button2 != null) {
                    button2.setTextColor(MainActivity.getContext().getColor(R.color.color_white));
                }
            }
        } else if (num != null && num.intValue() == 2) {
            // Action 2 is ACTION_MOVE, so the white text holds while the finger drags.
            RippleButton button3 = this.owner.getButton();
            if (button3 != null) {
                Button button4 = button3.getButton();
                if (button4 != null) {
                    button4.setTextColor(MainActivity.getContext().getColor(R.color.color_white));
                }
            }
        } else if (num != null && num.intValue() == 1) {
            // Action 1 is ACTION_UP, which restores the navigation text color on release.
            RippleButton button5 = this.owner.getButton();
            if (button5 != null) {
                Button button6 = button5.getButton();
                if (button6 != null) {
                    button6.setTextColor(MainActivity.getContext().getColor(R.color.color_nav_text));
                }
            }
        } else {
            // Cancel, outside and all other actions, as well as a null event, also restore the
            // normal color, so the text cannot stay white.
            RippleButton button7 = this.owner.getButton();
            if (button7 != null) {
                Button button8 = button7.getButton();
                if (button8 != null) {
                    button8.setTextColor(MainActivity.getContext().getColor(R.color.color_nav_text));
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and touch handling
        // still run.
        return false;
    }
}
