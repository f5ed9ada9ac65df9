/*
 * Orders CollectionItem objects by the current value of their name LiveData, using compareValues,
 * which ranks a null name first.
 */
package collections;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Any argument that is not a CollectionItem throws ClassCastException here.
        CollectionItem a1 = (CollectionItem) a;
        CollectionItem b1 = (CollectionItem) b;
        return ComparisonsKt.compareValues((Comparable) a1.getNameLiveData().getValue(), (Comparable) b1.getNameLiveData().getValue());
    }
}
