package app.collection2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class OutsideTouchDismisser implements View.OnTouchListener {
    final View popover;
    final ViewGroup container;
    final SavedOrderRow owner;

    /**
     * Resets the row's swipe state if the touch did not occur within the right action button's boundaries.
     *
     * <p>Always removes the popover view from its container.</p>
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A null event is treated as a touch at screen origin (0, 0).
        float x = event == null ? 0.0F : event.getRawX();
        float y = event == null ? 0.0F : event.getRawY();
        // Raw screen coordinates are compared with getLocationOnScreen. A missing button leaves
        // its location at 0, 0 with size 0, so every touch counts as outside.
        int[] btnLocation = new int[2];
        RelativeLayout button = SavedOrderRow.getRightActionButton(this.owner);
        if (button != null) {
            button.getLocationOnScreen(btnLocation);
        }

        // The bounds are strict, so a touch exactly on an edge counts as outside.
        boolean withinXBounds = x > (float) btnLocation[0];
        if (withinXBounds) {
            int left = btnLocation[0];
            button = SavedOrderRow.getRightActionButton(this.owner);
            int width;
            if (button == null) {
                width = 0;
            } else {
                width = button.getWidth();
            }

            int btnWidth = width;
            withinXBounds = x < (float) (left + btnWidth);
        }

        boolean withinYBounds = y > (float) btnLocation[1];
        if (withinYBounds) {
            int top = btnLocation[1];
            button = SavedOrderRow.getRightActionButton(this.owner);
            int height;
            if (button == null) {
                height = 0;
            } else {
                height = button.getHeight();
            }

            int btnHeight = height;
            withinYBounds = y < (float) (top + btnHeight);
        }

        if (!(withinXBounds && withinYBounds)) {
            SavedOrderRow.resetSwipeStateFor(this.owner);
        }

        // The popover is removed on every touch. Returning false leaves the event to other
        // handlers.
        this.container.removeView(this.popover);
        return false;
    }

    /**
     * Instantiates a new OutsideTouchDismisser.
     *
     * @param owner  the associated {@link SavedOrderRow} instance
     * @param container  the popover container
     * @param popover  the actual popover view
     */
    OutsideTouchDismisser(SavedOrderRow owner, ViewGroup container, View popover) {
        this.owner = owner;
        this.container = container;
        this.popover = popover;
    }
}
