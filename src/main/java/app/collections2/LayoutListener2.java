package app.collections2;

import android.view.ViewTreeObserver;

public final class LayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CollectionRenamePopover owner;

    LayoutListener2(CollectionRenamePopover collectionRenamePopover) {
        this.owner = collectionRenamePopover;
    }

    @Override
    public void onGlobalLayout() {
        CollectionRenamePopover.getNameField(this.owner).requestFocus();
        CollectionRenamePopover.refreshLayout(this.owner);
        // Unregistering here makes focus and the layout refresh run once, after the first layout
        // pass only.
        this.owner.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
