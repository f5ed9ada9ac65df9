/*
 * Stand-in for a pair class under a short name (the screen size in analytics2.DeviceInfo): the real
 * android.util.Pair of two Integers.
 */
package n2;

import android.util.Pair;

public class CellLists extends Pair<Integer, Integer> {
    public CellLists(int first, int second) {
        super(first, second);
    }
}
