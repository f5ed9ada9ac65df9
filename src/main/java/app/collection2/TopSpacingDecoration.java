/*
 * Adds a fixed top inset above the adapter's first item only, leaving every other row's offsets
 * untouched.
 */
package app.collection2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class provides top spacing for the initial row in the collection.
 */
public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int topSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Returns RecyclerView.NO_POSITION for a view with no adapter position, so such a view
        // gets no spacing.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.top = this.topSpacing;
        }

    }

    public TopSpacingDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }
}
