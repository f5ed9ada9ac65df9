/*
 * Kotlin Function1 singleton whose invoke converts the argument to an int index, hands it to an
 * empty method and returns Unit.
 */
package app.collection2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoopIndexAction3 extends Lambda implements Function1 {
    public static final NoopIndexAction3 INSTANCE;

    @Override
    public Object invoke(Object index) {
        this.ignoreIndex(((Number)index).intValue());
        return Unit.INSTANCE;
    }

    public final void ignoreIndex(int position) {
    }

    NoopIndexAction3() {
        super(1);
    }

    static {
        // Created in the static initializer, so every caller shares this one instance.
        NoopIndexAction3 instance = new NoopIndexAction3();
        INSTANCE = instance;
    }
}
