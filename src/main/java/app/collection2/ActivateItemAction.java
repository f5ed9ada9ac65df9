package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument Kotlin function over row positions. The argument must be a Number that indexes
 * the adapter's rows, and the row there must be a CollectionItem, or invoke throws.
 */
final class ActivateItemAction extends Lambda implements Function1 {
    final SavedOrderAdapter adapter;

    /**
     * Activates the element at the given index.
     *
     * @param position  the then-current element index
     */
    @Override
    public Object invoke(Object position) {
        this.activateItem(((Number)position).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Activates the element at the selected index.
     *
     * @param position  the provided element index
     *
     * @see CollectionItem#activate()
     */
    public final void activateItem(int position) {
        ((CollectionItem)SavedOrderAdapter.getRows(adapter).get(position)).activate();
    }

    /**
     * Instantiates a new ActivateItemAction.
     *
     * @param adapter  the collection adapter reference
     */
    ActivateItemAction(SavedOrderAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
