package app.collection2;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

/**
 * Runnable responsible for animating a slide into a collection row.
 */
public final class SlideInRunnable implements Runnable {
    final RecyclerView.ViewHolder viewHolder;
    final SavedOrderAdapter callback;

    /**
     * Instantiate a new SlideInRunnable.
     *
     * @param viewHolder  the row's view holder
     * @param callback  the owning adapter
     */
    SlideInRunnable(RecyclerView.ViewHolder viewHolder, SavedOrderAdapter callback) {
        this.viewHolder = viewHolder;
        this.callback = callback;
    }

    /**
     * SlideInRunnable implementation.
     *
     * Applies a slide in effect to the current slide view.
     */
    @Override
    public void run() {
        ViewGroup slideView = ((CollectionRowViewHolder)viewHolder).getSlideView();
        Float slideViewHeight = null;
        if (slideView != null) {
            slideViewHeight = (float) slideView.getHeight();
        }

        // The slide view starts offset by its own height, or by 20 dp when there is no slide view,
        // and then animates to translationY 0.
        float finalPos = slideViewHeight == null ? AppUtils.dpToPx(20.0F) + 0.0F : slideViewHeight;
        slideView = ((CollectionRowViewHolder)viewHolder).getSlideView();
        if (slideView != null) {
            slideView.setY(finalPos);
        }

        View itemView = viewHolder.itemView;
        // The row is made visible only after the offset is applied, so it does not first appear in
        // its final place.
        itemView.setVisibility(View.VISIBLE);
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(((CollectionRowViewHolder)viewHolder).getSlideView(), View.TRANSLATION_Y, 0.0F);
        slideInAnimator.addListener(new OrderData(callback));
        slideInAnimator.setDuration(450L);
        slideInAnimator.start();
        // Dragging is cleared as the animation starts, not when it ends.
        SavedOrderAdapter.getCollectionController(callback).setDragging(false);
    }
}
