// Stands in for androidx.recyclerview.widget.RecyclerView.ViewHolder under its short, renamed name v2_2,
// whose itemView is named a. It extends the real ViewHolder, so it is one.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class v2_2 extends RecyclerView.ViewHolder {
    public final View a;

    public v2_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
