package app.catalog.model;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

/**
 * accept returns true for every id. invoke casts its argument to Number, so any other argument type
 * throws ClassCastException.
 */
final class AcceptAllFilter extends Lambda implements Function1 {
    public static final app.catalog.model.AcceptAllFilter INSTANCE = new app.catalog.model.AcceptAllFilter();

    AcceptAllFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object l) {
        return accept(((Number) l).longValue()) ? Boolean.TRUE : Boolean.FALSE;
    }

    public final boolean accept(long collectionId) {
        return true;
    }
}
