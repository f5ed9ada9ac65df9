/*
 * A single reusable callback that unboxes its index argument, discards it and yields Unit, for
 * callers that need a Function1 doing nothing.
 */
package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoopIndexAction2 extends Lambda implements Function1 {
    public static final NoopIndexAction2 INSTANCE;

    @Override
    public Object invoke(Object index) {
        // A null argument throws NullPointerException at this unboxing.
        this.ignoreIndex(((Number)index).intValue());
        return Unit.INSTANCE;
    }

    public final void ignoreIndex(int index) {
    }

    NoopIndexAction2() {
        super(1);
    }

    static {
        NoopIndexAction2 instance = new NoopIndexAction2();
        INSTANCE = instance;
    }
}
