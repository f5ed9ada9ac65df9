// Stands in for kotlin.TuplesKt under its short, renamed name: a is to(first, second).
package ob;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class y_2 {
    private y_2() {}

    public static <A, B> Pair<A, B> a(A first, B second) { return TuplesKt.to(first, second); }
}
