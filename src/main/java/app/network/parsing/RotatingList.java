/*
 * ArrayList whose get and subList shift positions by offset and wrap by size. For size 5 and
 * offset 2, get(4) reads element 1. The list must be non-empty, since the modulo divides by size.
 */
package app.network.parsing;

import java.util.ArrayList;
import java.util.List;

public class RotatingList extends ArrayList {
    private int offset = 0;

    public RotatingList() {
        new RotatingList(0);
    }

    @Override
    public Object get(int rawIndex) {
        int index = (this.offset + rawIndex) % size();
        if (index < 0) {
            index += size();
        }
        return super.get(index);
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        List retList = new ArrayList();
        this.offset %= size();
        if (this.offset < 0) {
            this.offset += size();
        }
        int start = (this.offset + fromIndex) % size();
        int wrappedEnd = (this.offset + toIndex) % size();
        // For size 5, offset 3, subList(0, 4): start is 3 and wrappedEnd is 2, giving indices 3,
        // 4, 0, 1.
        retList.addAll(super.subList(start, Math.min(start + toIndex - fromIndex, size())));
        if (wrappedEnd <= start && wrappedEnd > 0) {
            retList.addAll(super.subList(0, wrappedEnd));
        }
        return retList;
    }

    public RotatingList(int offset) {
        this.offset = offset;
    }
}
