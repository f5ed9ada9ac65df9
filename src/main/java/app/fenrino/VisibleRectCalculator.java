/*
 * Computes a rectangle spanning the anchor view's left, top and right edges down to the lowest
 * bottom among RecyclerView children whose adapter positions are pending.
 */
package app.fenrino;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppUtils;

public class VisibleRectCalculator {
    private static final int bottomPadding;
    RecyclerView recyclerView;
    View anchorView;
    List pendingPositions;

    public VisibleRectCalculator(RecyclerView recyclerView, View headView, List pendingPositions) {
        this.recyclerView = recyclerView;
        anchorView = headView;
        this.pendingPositions = pendingPositions;
    }

    public Rect getBounds() {
        return new Rect(anchorView.getLeft(), anchorView.getTop(), anchorView.getRight(), findBottom());
    }

    /**
     * Scans children from last to first, keeping the largest bottom of each pending position and
     * stopping once all are found; pending [3, 5] with bottoms 500 and 900 gives 900.
     */
    private int findBottom() {
        // Works on a copy so the caller's list is left unchanged.
        List remainingPositions = new ArrayList(pendingPositions);
        int biggestBottom = -1;
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View currentView = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(currentView);
            if (remainingPositions.contains(childPosition)) {
                biggestBottom = Math.max(biggestBottom, currentView.getBottom());
                // Boxing makes remove drop the value rather than the element at that index.
                if (remainingPositions.remove(Integer.valueOf(childPosition))) {
                    if (remainingPositions.size() == 0) {
                        break;
                    }
                }
            }
        }
        // If no pending child is on screen, the bottom lies 100dp below the RecyclerView's bottom.
        if (biggestBottom == -1) {
            return recyclerView.getBottom() + bottomPadding;
        }
        return biggestBottom;
    }

    static {
        bottomPadding = AppUtils.dpToPx(100.0f);
    }
}
