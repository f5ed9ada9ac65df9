/*
 * Row handler for an UnsaveCollectionPopover that removes the current item from the tapped row's
 * collection. It records the unsave with the popover's notification launcher before asking the
 * model to remove it. The model call receives a success reference and the popover's failure
 * update.
 */
package app.collections2;

import collections.ResourceEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RenameCollectionAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object row) {
        renameCollection((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void renameCollection(CollectionRow row) {
        Intrinsics.checkNotNullParameter(row, "row");
        if (row.getCollectionId() != null) {
            // first, let collections know that we're coming:
            String name = (String) row.getName().getValue();
            // A null name is recorded as an empty string.
            this.owner.getNotificationLauncher().recordUnsave(name == null ? "" : name, row.getCollectionId());

            // then attempt the switch off:
            ResourceEntry model = this.owner.getModel();
            long collectionId = row.getCollectionId();
            String collectionName = (String) row.getName().getValue();
            // The removal call needs a non-null name; a null row name throws here, after the
            // unsave has already been recorded.
            Intrinsics.checkNotNull(collectionName);
            model.removeFromCollection(collectionId, collectionName, new UiSuccessUpdateReference(this.owner), this.owner.getUiFailureUpdate());
        }

        // Applied on every tap, with or without a collection id.
        ExtensionHelpers.applyDoneText(this.owner.getCancelButton());
    }

    final UnsaveCollectionPopover owner;

    RenameCollectionAction(UnsaveCollectionPopover owner) {
        super(1);
        this.owner = owner;
    }
}
