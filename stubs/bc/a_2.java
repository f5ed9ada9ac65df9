// Stands in for kotlin.jvm.functions.Function0 under its short, renamed name, whose invoke is named g.
package bc;

import kotlin.jvm.functions.Function0;

public interface a_2<R> extends Function0<R> {
    R g();

    @Override
    default R invoke() { return g(); }
}
