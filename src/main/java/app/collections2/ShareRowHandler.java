/*
 * Bound function reference that shares a CollectionRow by passing it and its
 * ManageCollectionContent receiver to the static onRowShare.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class ShareRowHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object row) {
        share((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void share(CollectionRow row) {
        Intrinsics.checkNotNullParameter(row, "p0");

        ManageCollectionContent.onRowShare((ManageCollectionContent) this.receiver, row);
    }

    ShareRowHandler(ManageCollectionContent content) {
        // The content becomes FunctionReferenceImpl's receiver, which share casts back; the name
        // and signature are only metadata.
        super(1, content, ManageCollectionContent.class, "shareCollection", "shareCollection(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CustomerCollectionsPopoverRow;)V", 0);
    }
}
