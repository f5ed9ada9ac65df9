package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument Kotlin function whose argument must be a Number holding a valid row index.
 */
final class SelectItemAction extends Lambda implements Function1 {
    final SavedOrderAdapter adapter;

    /**
     * Invokes {@link #selectItem(int)} with the given position.
     *
     * @param position  the then-current element index
     */
    @Override
    public Object invoke(Object position) {
        this.selectItem(((Number)position).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Selects the element at the selected index.
     *
     * @param position  the provided element index
     */
    public final void selectItem(int position) {
        // The pending position is recorded before onRowSelected runs. A position outside the row
        // list throws from get.
        SavedOrderAdapter.getCollectionController(adapter).setPendingPosition(position);
        SavedOrderAdapter.getRows(adapter).get(position).onClear();
    }

    /**
     * Instantiates a new SelectItemAction.
     *
     * @param adapter  the collection adapter reference
     */
    SelectItemAction(SavedOrderAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
