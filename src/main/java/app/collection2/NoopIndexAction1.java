/*
 * A shared one-argument Kotlin function that takes an index, ignores it and returns Unit; INSTANCE
 * is built once when the class loads.
 */
package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoopIndexAction1 extends Lambda implements Function1 {
    public static final NoopIndexAction1 INSTANCE;

    @Override
    public Object invoke(Object index) {
        // A non-Number argument throws ClassCastException here.
        this.ignoreIndex(((Number)index).intValue());
        return Unit.INSTANCE;
    }

    public final void ignoreIndex(int position) {
    }

    NoopIndexAction1() {
        super(1);
    }

    static {
        NoopIndexAction1 instance = new NoopIndexAction1();
        INSTANCE = instance;
    }
}
