// Stands in for kotlin.comparisons.ComparisonsKt under its short, renamed name: a is compareValues.
package rb;

import kotlin.comparisons.ComparisonsKt;

public final class a_2 {
    private a_2() {}

    public static <T extends Comparable<?>> int a(T first, T second) { return ComparisonsKt.compareValues(first, second); }
}
