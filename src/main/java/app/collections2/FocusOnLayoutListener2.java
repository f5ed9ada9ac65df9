/*
 * One-shot layout callback for a CreateCollectionPopover: on the first global layout it focuses
 * the name field and updates the button width, then unregisters itself so later layouts skip this.
 */
package app.collections2;

import android.view.ViewTreeObserver;

public final class FocusOnLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CreateCollectionPopover popover;

    FocusOnLayoutListener2(CreateCollectionPopover createCollectionPopover) {
        this.popover = createCollectionPopover;
    }

    @Override
    public void onGlobalLayout() {
        this.popover.getNameField().requestFocus();
        this.popover.updateButtonWidth();
        this.popover.getScrollView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
