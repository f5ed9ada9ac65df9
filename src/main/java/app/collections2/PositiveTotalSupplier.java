/*
 * Supplies the sum of the non-negative per-collection counts held by a SaveCountTracker, the
 * counterpart of NegativeTotalSupplier.
 */
package app.collections2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PositiveTotalSupplier extends Lambda<Integer> implements Function0<Integer> {


    /**
     * Works in two passes, filtering and then summing. For example, {A: 3, B: -2, C: 4} gives 7,
     * and an empty map gives 0.
     */
    public final int positiveTotal() {
        // get a map of the various counts we've got:
        Map typedCountsMap = SaveCountTracker.getCountsByCollection(this.holder);

        // first, filter out negatives:
        Map positiveCollections = new LinkedHashMap();
        Iterator iterator = typedCountsMap.entrySet().iterator();

        Map.Entry entry;
        while(iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            // Using >= keeps zero counts on this side; they add nothing, and they never reach the
            // negative total, which takes only counts below zero.
            if (((Number) entry.getValue()).intValue() >= 0) {
                positiveCollections.put(entry.getKey(), entry.getValue());
            }
        }

        iterator = positiveCollections.entrySet().iterator();

        int positiveTotal = 0;
        while(iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            positiveTotal += ((Number) entry.getValue()).intValue();
        }

        return positiveTotal;
    }

    @Override
    public Integer invoke() {
        return positiveTotal();
    }

    final SaveCountTracker holder;

    PositiveTotalSupplier(SaveCountTracker holder) {
        super(0);
        this.holder = holder;
    }
}
