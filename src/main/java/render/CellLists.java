package render;

import java.util.ArrayList;

/**
 * The result of laying out a page: every cell's metrics (first) and the pinned cells (second).
 */
public class CellLists {
    public final ArrayList first;
    public final ArrayList second;

    public CellLists(ArrayList first, ArrayList second) {
        this.first = first;
        this.second = second;
    }
}
