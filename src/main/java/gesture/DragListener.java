package gesture;

import android.view.View;

/**
 * Told when the user drags a view, with the drag's distance since the last report.
 */
public interface DragListener {
    void onDrag(View view, float x, float y);
}
