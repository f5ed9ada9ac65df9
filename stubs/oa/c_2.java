// Stands in for the evrencoskun TableView library's AbstractViewHolder under its short, renamed name
// oa.c_2; it hands on to the stand-in AbstractViewHolder.
package oa;

import android.view.View;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

public abstract class c_2 extends AbstractViewHolder {
    public c_2(View itemView) {
        super(itemView);
    }
}
