/*
 * Sorts OrderLineItem2 values in ascending order by their title read as an integer.
 */
package app.order2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderLineComparator implements Comparator {
    public OrderLineComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        OrderLineItem2 it = (OrderLineItem2) a;
        // A title that is not an integer throws NumberFormatException; numeric order puts "9"
        // before "10", which plain string order would not.
        return ComparisonsKt.compareValues(Integer.parseInt(it.getTitle()), Integer.parseInt(((OrderLineItem2) b).getTitle()));
    }
}
