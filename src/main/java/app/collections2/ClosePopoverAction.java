/*
 * No-argument Kotlin function object that, when invoked, dismisses the popover of the
 * AddToCollectionContent it was built with.
 */
package app.collections2;

import app.popover.PopoverViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ClosePopoverAction extends Lambda implements Function0 {
    public final void closePopover() {
        PopoverViewController popoverViewController = this.owner.getPopoverController();
        // A null controller makes Kotlin's uninitialized-property helper throw
        // UninitializedPropertyAccessException, so the following throw null is only there to
        // satisfy the compiler.
        if (popoverViewController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popoverViewController");
            throw null;
        } else {
            popoverViewController.dismiss(false, "");
        }
    }

    @Override
    public Object invoke() {
        this.closePopover();
        // Function0 must return an object, so Unit.INSTANCE is returned as the empty result.
        return Unit.INSTANCE;
    }

    final AddToCollectionContent owner;

    ClosePopoverAction(AddToCollectionContent owner) {
        super(0);
        this.owner = owner;
    }
}
