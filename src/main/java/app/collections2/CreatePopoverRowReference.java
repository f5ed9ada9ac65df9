/*
 * Bound function reference that passes a tapped CollectionRow, together with its
 * CollectionManagePopover receiver, to that class's static launchCreateNewCollectionPopover.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class CreatePopoverRowReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object row) {
        launchCreatePopover((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void launchCreatePopover(CollectionRow row) {
        Intrinsics.checkNotNullParameter(row, "p0");

        CollectionManagePopover.launchCreateNewCollectionPopover((CollectionManagePopover) this.receiver, row);
    }

    CreatePopoverRowReference(CollectionManagePopover popover) {
        // The receiver is stored by FunctionReferenceImpl and read back in launchCreatePopover;
        // the class, name and signature are only reflection and equality metadata.
        super(1, popover, CollectionManagePopover.class, "launchCreateNewCollectionPopover", "launchCreateNewCollectionPopover(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CustomerCollectionsPopoverRow;)V", 0);
    }
}
