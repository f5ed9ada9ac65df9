/*
 * A shared predicate over CollectionRow values that accepts every row: invoke2 returns true for
 * any non-null row and throws on null, and INSTANCE is the one object to reuse.
 */
package app.collections2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AcceptAllPredicate extends Lambda<Boolean> implements Function1<CollectionRow, Boolean> {
    public static final AcceptAllPredicate INSTANCE = new AcceptAllPredicate();

    AcceptAllPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(CollectionRow collectionRow) {
        return invoke2(collectionRow);
    }

    public final boolean invoke2(CollectionRow it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return true;
    }
}
