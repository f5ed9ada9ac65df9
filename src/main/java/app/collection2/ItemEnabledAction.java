package app.collection2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument Kotlin function whose result comes back from invoke as a boxed Boolean. The
 * argument must be a Number and a valid row index.
 */
final class ItemEnabledAction extends Lambda implements Function1 {
    final SavedOrderAdapter adapter;

    /**
     * Returns whether the row at the given position is enabled.
     *
     * @param position  the then-current element index
     */
    @Override
    public Object invoke(Object position) {
        return this.isItemEnabled(((Number)position).intValue());
    }

    /**
     * Checks if the row at the specified position is enabled. Returns true if the row is enabled.
     *
     * @param position  the element index
     */
    public final boolean isItemEnabled(int position) {
        return ((CollectionItem)SavedOrderAdapter.getRows(adapter).get(position)).isEnabled();
    }

    /**
     * Instantiates a new ItemEnabledAction.
     *
     * @param adapter  the collection adapter reference
     */
    ItemEnabledAction(SavedOrderAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
