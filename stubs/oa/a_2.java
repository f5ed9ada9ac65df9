// Stands in for the evrencoskun TableView library's AbstractSorterViewHolder (a column header holder)
// under its short, renamed name oa.a_2. No sorting is used by the callers.
package oa;

import android.view.View;

public abstract class a_2 extends c_2 {
    public a_2(View itemView) {
        super(itemView);
    }
}
