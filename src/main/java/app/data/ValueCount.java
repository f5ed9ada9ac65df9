/*
 * An immutable pair of a value id and its row count, built by ValueCountSet from each CountMap
 * entry.
 */
package app.data;

public final class ValueCount {

    private final long valId;
    private final int count;

    public ValueCount(long valueId, int rowCount) {
        valId = valueId;
        count = rowCount;
    }

    // Getters

    public final long getValId() {
        return valId;
    }

    public final int getCount() {
        return count;
    }


}
