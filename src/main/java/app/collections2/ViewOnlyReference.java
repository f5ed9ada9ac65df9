/*
 * Function reference that forwards a CollectionRow to the static NewCollectionDialog.onViewOnly,
 * together with the dialog it was built with.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class ViewOnlyReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object row) {
        viewOnly((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void viewOnly(CollectionRow row) {
        Intrinsics.checkNotNullParameter(row, "p0");

        NewCollectionDialog.onViewOnly(this.owner, row);
    }

    final NewCollectionDialog owner;

    ViewOnlyReference(NewCollectionDialog owner) {
        // This super form takes no receiver, so the dialog is kept in owner rather than in the
        // inherited receiver field. The class, name and signature serve only as reflection and
        // equality metadata.
        super(1, Intrinsics.Kotlin.class, "onViewOnly", "addRowsToContentLayout$onViewOnly(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/SharedCustomerCollectionPopoverController;Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CustomerCollectionsPopoverRow;)V", 0);
        this.owner = owner;
    }
}
