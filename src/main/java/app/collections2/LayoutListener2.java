/*
 * One-shot layout callback for a RenameCollectionContent2: at the first global layout it focuses
 * the name field and lays out the buttons, then removes itself from the scroll view's observer.
 */
package app.collections2;

import android.view.ViewTreeObserver;

public final class LayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final RenameCollectionContent2 owner;

    LayoutListener2(RenameCollectionContent2 collectionRenamePopover) {
        this.owner = collectionRenamePopover;
    }

    @Override
    public void onGlobalLayout() {
        this.owner.getNameField().requestFocus();
        this.owner.layoutButtons();
        this.owner.getScrollView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
