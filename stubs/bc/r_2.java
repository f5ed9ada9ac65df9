// Stands in for kotlin.jvm.functions.Function4 under its short, renamed name, whose invoke is named X.
package bc;

import kotlin.jvm.functions.Function4;

public interface r_2<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {
    R X(P1 p1, P2 p2, P3 p3, P4 p4);

    @Override
    default R invoke(P1 p1, P2 p2, P3 p3, P4 p4) { return X(p1, p2, p3, p4); }
}
