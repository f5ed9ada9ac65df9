package gesture;

import android.view.View;

/**
 * Told when the user drags a view that is not zoomed in, with the distance dragged so far.
 */
public interface DragListener {
    void onDrag(View view, float dx, float dy);
}
