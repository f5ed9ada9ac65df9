package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument Kotlin function over row positions. The argument must be a Number and a valid
 * index into the adapter's rows, and that row must be a CollectionItem.
 */
final class BindItemAction extends Lambda implements Function1 {
    final SavedOrderAdapter adapter;

    /**
     * Binds the element at the given index.
     *
     * @param position  the then-current element index
     */
    @Override
    public Object invoke(Object position) {
        this.bindItem(((Number)position).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Binds the element at the selected index.
     *
     * @param position  the provided element index
     *
     * @see CollectionItem#bind()
     */
    public final void bindItem(int position) {
        ((CollectionItem)SavedOrderAdapter.getRows(adapter).get(position)).bind();
    }

    /**
     * Instantiates a new BindItemAction.
     *
     * @param adapter  the collection adapter reference
     */
    BindItemAction(SavedOrderAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
