package app.collection2;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * An {@link android.animation.Animator.AnimatorListener} that finishes a saved order row's popover animation.
 */
public final class PopoverAnimationListener implements Animator.AnimatorListener {
    final SavedOrderRow owner;


    /**
     * Fires upon completion of the animation.
     *
     * <p>Hides the card background, re-inserts the pending row, marks the orders dirty and removes the selected row.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator still reaches onAnimationEnd, so this cleanup also runs on cancel.
        ViewGroup optionsContainer = SavedOrderRow.getCardBackground(this.owner);
        if (optionsContainer != null) {
            optionsContainer.setVisibility(View.GONE);
        }

        // The size is read before the add, so the pending row is appended at the end of the list.
        int rowCount = SavedOrderRow.getCollectionController(this.owner).getRowControllers().size();
        SavedOrderRow animatorCallbacks = SavedOrderRow.getCollectionController(this.owner).getAnimatorCallbacks();
        if (animatorCallbacks != null) {
            SavedOrderRow.getCollectionController(this.owner).getRowControllers().add(rowCount, animatorCallbacks);
            SavedOrderRow.getCollectionController(this.owner).setDragging(true);
        }

        SavedOrderRow.markOrdersDirtyFor(this.owner);
        SavedOrderRow.getCollectionController(this.owner).resetState();
        // Removal runs last, after resetState. The selected index is read at this point, not when
        // the animation started.
        SavedOrderRow.getCollectionController(this.owner).removeRowAt(SavedOrderRow.getSelectedIndex(this.owner));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Instantiates a new PopoverAnimationListener.
     *
     * @param owner  the parent row instance
     */
    PopoverAnimationListener(SavedOrderRow owner) {
        this.owner = owner;
    }
}
