/*
 * Function object that dismisses a CollectionManagePopover's popover and then fires that popover's
 * CollectionsCallback.
 */
package app.collections2;

import app.popover.PopoverViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DismissPopoverAction extends Lambda implements Function0 {
    public final void dismissPopover() {
        PopoverViewController popoverViewController = this.owner.getPopoverViewController();
        // An unset controller throws before the callback fires, so listeners are not told about a
        // dismissal that did not happen.
        if (popoverViewController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popoverViewController");
            throw null;
        } else {
            popoverViewController.dismiss(false, "");
            this.owner.getCallback().onChanged();
        }
    }

    @Override
    public Object invoke() {
        this.dismissPopover();
        return Unit.INSTANCE;
    }

    final CollectionManagePopover owner;

    DismissPopoverAction(CollectionManagePopover owner) {
        super(0);
        this.owner = owner;
    }
}
