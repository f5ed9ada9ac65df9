/*
 * Finishes removing a collection card once its delete animation ends. It hides the card background
 * and puts any card held by the controller's touch helper back into the row list. It then clears
 * the card's containing collection ids, resets the controller, removes the pending row and tells
 * the page listener a load has started. All state comes from the owning CollectionCardPresenter
 * and is read again through static accessors at each step. The start, cancel and repeat callbacks
 * do nothing.
 */
package app.collections3;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;
import com.drabetia.drabetia_carr_app.architecture.MorePage.CollectionController;
import collections.ResourceEntry;
import java.util.ArrayList;
import java.util.List;

public final class DeleteAnimationListener implements Animator.AnimatorListener {
    /**
     * The presenter whose card is being deleted; every accessor call reads from it.
     */
    final CollectionCardPresenter owner;

    DeleteAnimationListener(CollectionCardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup cardBackground = CollectionCardPresenter.getCardBackground(this.owner);
        if (cardBackground != null) {
            cardBackground.setVisibility(View.GONE);
        }
        CollectionController collectionController = CollectionCardPresenter.getCollectionController(this.owner);
        CollectionCardPresenter heldCard = null;
        Integer rowCount;
        ArrayList rowControllers;
        // rowCount stays null when there is no controller or no row list, which skips the
        // reinsertion below.
        if (collectionController != null && (rowControllers = collectionController.getRowControllers()) != null) {
            rowCount = rowControllers.size();
        } else {
            rowCount = null;
        }
        CollectionController collectionController2 = CollectionCardPresenter.getCollectionController(this.owner);
        if (collectionController2 != null) {
            heldCard = collectionController2.getTouchHelper();
        }
        // Put the held card back at the end of the row list.
        if (heldCard != null && rowCount != null) {
            CollectionController collectionController3 = CollectionCardPresenter.getCollectionController(this.owner);
            if (collectionController3 != null) {
                ArrayList rows = collectionController3.getRowControllers();
                if (rows != null) {
                    rows.add(rowCount.intValue(), heldCard);
                }
            }
            CollectionController collectionController4 = CollectionCardPresenter.getCollectionController(this.owner);
            if (collectionController4 != null) {
                // Dragging is only switched on when a held card was reinserted.
                collectionController4.setDragging(true);
            }
        }
        ResourceEntry resourceEntry = CollectionCardPresenter.getResourceEntry(this.owner);
        if (resourceEntry != null) {
            List containingIds = resourceEntry.getContainingCollectionIds();
            if (containingIds != null) {
                containingIds.clear();
            }
        }
        CollectionController collectionController5 = CollectionCardPresenter.getCollectionController(this.owner);
        if (collectionController5 != null) {
            collectionController5.resetState();
        }
        CollectionController collectionController6 = CollectionCardPresenter.getCollectionController(this.owner);
        if (collectionController6 != null) {
            Integer pendingIndex = CollectionCardPresenter.getPendingIndex(this.owner);
            // Throws NullPointerException if the presenter has no pending index, before the row is
            // removed or the listener is notified.
            Intrinsics.checkNotNull(pendingIndex);
            collectionController6.removeRowAndRelayout(pendingIndex);
        }
        CollectionLoadListener pageListener = CollectionCardPresenter.getPageListener(this.owner);
        if (pageListener != null) {
            // Runs last, after the row has been removed and the layout redone.
            pageListener.onLoadStarted();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
