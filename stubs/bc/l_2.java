// Stands in for kotlin.jvm.functions.Function1 under its short, renamed name, whose invoke is named P.
package bc;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
    R P(P1 p1);

    @Override
    default R invoke(P1 p1) { return P(p1); }
}
