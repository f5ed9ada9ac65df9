/*
 * Maps each SortOption's ordinal to a switch case number, RESEQUENCE to 1 and ORDER_HISTORY to 2;
 * any other constant stays 0.
 */
package app.client;

public final class TeachTypeSwitchMap {
    public static final int[] $SwitchMap$app$client$SortOption;

    static {
        int[] iArr = new int[SortOption.values().length];
        $SwitchMap$app$client$SortOption = iArr;
        iArr[SortOption.RESEQUENCE.ordinal()] = 1;
        $SwitchMap$app$client$SortOption[SortOption.ORDER_HISTORY.ordinal()] = 2;
    }
}
