/*
 * Row handler for a CollectionManagePopover that opens manage content for no particular
 * collection, then relabels the cancel button.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OpenManagePopoverAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object row) {
        openManagePopover((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void openManagePopover(CollectionRow row) {
        // The row is only null-checked; its contents do not change which content opens.
        Intrinsics.checkNotNullParameter(row, "row");

        // the popover is passing itself forward to be a new callback for the popover actions:
        new ManageCollectionContent(this.owner.getCallback(), this.owner, "select collection to manage popover");

        ExtensionHelpers.applyDoneText(this.owner.getCancelButton());
    }

    final CollectionManagePopover owner;

    OpenManagePopoverAction(CollectionManagePopover owner) {
        super(1);
        this.owner = owner;
    }
}
