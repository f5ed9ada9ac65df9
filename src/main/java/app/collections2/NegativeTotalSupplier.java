/*
 * Supplies the total magnitude of the negative per-collection counts held by a SaveCountTracker.
 */
package app.collections2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NegativeTotalSupplier extends Lambda<Integer> implements Function0<Integer> {


    /**
     * Negative entries are first collected into an insertion-ordered map and then summed. For
     * example, counts {A: 3, B: -2, C: -1} give 2 + 1 = 3, and an empty or all-non-negative map
     * gives 0.
     */
    public final int negativeTotal() {
        // get a map of the various counts we've got:
        Map typedCountsMap = SaveCountTracker.getCountsByCollection(this.holder);

        // first, filter for negatives:
        Map negativeCollections = new LinkedHashMap();
        Iterator iterator = typedCountsMap.entrySet().iterator();

        Map.Entry entry;
        while(iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            if (((Number) entry.getValue()).intValue() < 0) {
                negativeCollections.put(entry.getKey(), entry.getValue());
            }
        }

        iterator = negativeCollections.entrySet().iterator();

        int negativeTotal = 0;
        while(iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            // Multiplying by -1 turns each negative count into a positive contribution, so the
            // result is never below zero for ordinary counts.
            negativeTotal += ((Number) entry.getValue()).intValue() * -1;
        }

        return negativeTotal;
    }

    @Override
    public Integer invoke() {
        return negativeTotal();
    }

    final SaveCountTracker holder;

    NegativeTotalSupplier(SaveCountTracker holder) {
        super(0);
        this.holder = holder;
    }
}
