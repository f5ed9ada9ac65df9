/*
 * Row tap handler that passes the tapped CollectionRow, together with the onSuccess action
 * captured at construction, to its AddToCollectionContent's handleRowTap.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RowSelectionAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object row) {
        handleRow((CollectionRow) row);
        return Unit.INSTANCE;
    }

    public final void handleRow(CollectionRow row) {
        Intrinsics.checkNotNullParameter(row, "row");
        this.owner.handleRowTap(row, this.onSuccess);
    }

    final AddToCollectionContent owner;
    /**
     * Fixed per instance, so every row tap through this handler shares the same success action.
     */
    final Function0 onSuccess;

    RowSelectionAction(AddToCollectionContent owner, Function0 onSuccess) {
        super(1);
        this.owner = owner;
        this.onSuccess = onSuccess;
    }
}
