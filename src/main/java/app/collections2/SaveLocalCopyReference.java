/*
 * Function reference that forwards a CollectionRow to the static
 * NewCollectionDialog.onSaveLocalCopy, together with the dialog it was built with.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class SaveLocalCopyReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object row) {
        saveLocalCopy((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void saveLocalCopy(CollectionRow row) {
        Intrinsics.checkNotNullParameter(row, "p0");

        NewCollectionDialog.onSaveLocalCopy(this.owner, row);
    }

    final NewCollectionDialog owner;

    SaveLocalCopyReference(NewCollectionDialog owner) {
        // This super form takes no receiver, so the dialog is kept in owner rather than in the
        // inherited receiver field. The class, name and signature serve only as reflection and
        // equality metadata.
        super(1, Intrinsics.Kotlin.class, "onSaveLocalCopy", "addRowsToContentLayout$onSaveLocalCopy(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/SharedCustomerCollectionPopoverController;Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CustomerCollectionsPopoverRow;)V", 0);
        this.owner = owner;
    }
}
