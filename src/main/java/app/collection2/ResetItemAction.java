package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument Kotlin function over row positions. The argument must be a Number and a valid
 * index into the adapter's rows, and that row must be a CollectionItem.
 */
final class ResetItemAction extends Lambda implements Function1 {
    final SavedOrderAdapter adapter;

    /**
     * Resets the element at the given index.
     *
     * @param position  the then-current element index
     */
    @Override
    public Object invoke(Object position) {
        this.resetItem(((Number)position).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Resets the element at the selected index.
     *
     * @param position  the provided element index
     *
     * @see CollectionItem#reset()
     */
    public final void resetItem(int position) {
        ((CollectionItem)SavedOrderAdapter.getRows(adapter).get(position)).reset();
    }

    /**
     * Instantiates a new ResetItemAction.
     *
     * @param adapter  the collection adapter reference
     */
    ResetItemAction(SavedOrderAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
