/*
 * Row handler for a CollectionManagePopover that opens manage content for the tapped collection,
 * with the popover itself as the status callback.
 */
package app.collections2;

import collections.CollectionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ManageCollectionRowAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object row) {
        manageCollection((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void manageCollection(CollectionRow row) {
        Intrinsics.checkNotNullParameter(row, "row");
        // A row with no id, or with an id missing from the summaries, opens nothing.
        if (row.getCollectionId() != null) {
            CollectionItem item = this.owner.getModel().getSummaries().findById((long)row.getCollectionId());
            if (item != null) {
                // the popover is passing itself forward to be a new callback for the popover actions:
                new ManageCollectionContent(item, this.owner.getCallback(), this.owner, "select collection to manage popover");
            }
        }

        // Runs on every tap, whether or not any content opened.
        ExtensionHelpers.applyDoneText(this.owner.getCancelButton());
    }

    final CollectionManagePopover owner;

    ManageCollectionRowAction(CollectionManagePopover owner) {
        super(1);
        this.owner = owner;
    }
}
