package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument Kotlin function over row positions. The argument must be a Number and a valid
 * index into the adapter's rows, and that row must be a CollectionItem.
 */
final class RefreshItemAction extends Lambda implements Function1 {
    final SavedOrderAdapter adapter;

    /**
     * Refreshes the element at the given index.
     *
     * @param position  the then-current element index
     */
    @Override
    public Object invoke(Object position) {
        this.refreshItem(((Number)position).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Refreshes the element at the selected index.
     *
     * @param position  the provided element index
     *
     * @see CollectionItem#refresh()
     */
    public final void refreshItem(int position) {
        ((CollectionItem)SavedOrderAdapter.getRows(adapter).get(position)).refresh();
    }

    /**
     * Instantiates a new RefreshItemAction.
     *
     * @param adapter  the collection adapter reference
     */
    RefreshItemAction(SavedOrderAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
