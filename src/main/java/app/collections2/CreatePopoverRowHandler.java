/*
 * Bound Kotlin function reference that forwards a tapped CollectionRow to
 * launchCreateNewCollectionPopover on its AddToCollectionContent receiver.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CreatePopoverRowHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object row) {
        launchCreatePopover((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void launchCreatePopover(CollectionRow manageCollectionRow) {
        Intrinsics.checkNotNullParameter(manageCollectionRow, "p0");

        ((AddToCollectionContent) this.receiver).launchCreateNewCollectionPopover(manageCollectionRow);
    }

    CreatePopoverRowHandler(AddToCollectionContent content) {
        // The arity, bound receiver, owner class, name and signature feed FunctionReferenceImpl's
        // reflection and equality metadata; invoke itself uses only the receiver.
        super(1, content, AddToCollectionContent.class, "launchCreateNewCollectionPopover", "launchCreateNewCollectionPopover(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CustomerCollectionsPopoverRow;)V", 0);
    }
}
