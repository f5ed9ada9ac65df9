/*
 * Adapts a ManageCollectionContent into a one-argument callback for row renaming. invoke casts its
 * argument to CollectionRow, and invokeRename passes it with the bound receiver to
 * ManageCollectionContent.onRowRename; Unit is then returned.
 */
package app.collections2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

final class RenameCollectionFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object obj) {
        CollectionRow collectionRow = (CollectionRow) obj;
        invokeRename(collectionRow);
        return Unit.INSTANCE;
    }

    public final void invokeRename(CollectionRow p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The receiver is the ManageCollectionContent given to the constructor, and a null row
        // throws before this call.
        ManageCollectionContent.onRowRename((ManageCollectionContent) this.receiver, p0);
    }

    RenameCollectionFunction(ManageCollectionContent manageCollectionContent) {
        super(1, manageCollectionContent, ManageCollectionContent.class, "renameCollection", "renameCollection(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CustomerCollectionsPopoverRow;)V", 0);
    }
}
