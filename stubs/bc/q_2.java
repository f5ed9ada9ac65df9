// Stands in for kotlin.jvm.functions.Function3 under its short, renamed name, whose invoke is named G.
package bc;

import kotlin.jvm.functions.Function3;

public interface q_2<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
    R G(P1 p1, P2 p2, P3 p3);

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3) { return G(p1, p2, p3); }
}
