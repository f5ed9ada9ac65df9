package app.collection2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a row's slide-in: the list's rows are bound again in their settled state.
 */
final class OrderData extends AnimatorListenerAdapter {
    final SavedOrderAdapter adapter;

    OrderData(SavedOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SavedOrderAdapter.getCollectionController(this.adapter).resetState();
    }
}
