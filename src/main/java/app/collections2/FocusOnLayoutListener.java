/*
 * One-shot layout listener for RenameCollectionContent that, after a layout pass, focuses the name
 * field and re-lays out the buttons.
 */
package app.collections2;

import android.view.ViewTreeObserver;

public final class FocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        RenameCollectionContent.getNameField(this.owner).requestFocus();
        RenameCollectionContent.relayoutButtons(this.owner);
        // Unregistering from the scroll view's observer stops this from rerunning on every later
        // layout pass.
        this.owner.getScrollView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    FocusOnLayoutListener(RenameCollectionContent owner) {
        this.owner = owner;
    }

    final RenameCollectionContent owner;
}
