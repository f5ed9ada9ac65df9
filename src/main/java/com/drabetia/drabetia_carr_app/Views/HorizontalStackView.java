package com.drabetia.drabetia_carr_app.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public class HorizontalStackView extends FrameLayout {

    private GestureDetector gestureDetector = null;
    Float initialGestureX = null;
    /**
     * This flag is static, so it is shared by every instance. Setting it false suppresses
     * detection for only the next intercepted event.
     */
    public static boolean gesturesEnabled = true;
    /**
     * Also hears each touch start, which the children take before this view claims a gesture; the
     * rest of a claimed gesture reaches it through the touch listener.
     */
    public GestureDetector startDetector = null;

    public HorizontalStackView(Context context, AttributeSet attr) {
        super(context, attr);

        // The detector uses the app context. The listener receives this view in both arguments.
        gestureDetector = new GestureDetector(MainActivity.getAppContext(), new StackGestureListener(this, this));
    }

    public Float getInitialGestureX() {
        return initialGestureX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (startDetector != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDetector.onTouchEvent(ev);
        }

        // When the detector reports a gesture, returning true takes the rest of the touch stream
        // from the children.
        boolean didGesture = gesturesEnabled && gestureDetector.onTouchEvent(ev);

        //Gestures can only be disabled once.
        gesturesEnabled = true;

        return didGesture;
    }
}
