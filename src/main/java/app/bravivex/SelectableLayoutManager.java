/*
 * Tracks one selected card on top of ItemTouchHelper. Both mode setters only forward their flag,
 * highlight to onSwipeActive and drag to onDragActive, whose bodies are empty here.
 */
package app.bravivex;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * An ItemTouchHelper that keeps one selected card and reports selection, release and the drag and
 * highlight modes to subclasses.
 */
public class SelectableLayoutManager extends ItemTouchHelper {
    private RecyclerView.ViewHolder selectedCard;

    public SelectableLayoutManager(ItemTouchHelper.Callback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    /**
     * The card selected before is released first.
     */
    public void selectCard(RecyclerView.ViewHolder holder) {
        // Reselecting the same holder releases nothing but still calls onItemSelected again.
        // Passing null releases the current card and leaves none selected.
        if (selectedCard != null && selectedCard != holder) {
            onItemReleased(selectedCard);
        }
        selectedCard = holder;
        onItemSelected(holder);
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        onSwipeActive(highlightEnabled);
    }

    public void setDragEnabled(boolean dragEnabled) {
        onDragActive(dragEnabled);
    }

    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
    }

    public void onItemReleased(RecyclerView.ViewHolder viewHolder) {
        // A holder other than the selected one leaves the selection unchanged.
        if (selectedCard == viewHolder) {
            selectedCard = null;
        }
    }

    public void onDragActive(boolean active) {
    }

    public void onSwipeActive(boolean active) {
    }
}
