// Stands in for kotlin.jvm.functions.Function2 under its short, renamed name, whose invoke is named H.
package bc;

import kotlin.jvm.functions.Function2;

public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
    R H(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) { return H(p1, p2); }
}
