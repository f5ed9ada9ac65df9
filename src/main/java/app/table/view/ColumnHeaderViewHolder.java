package app.table.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;

import org.jetbrains.annotations.NotNull;

public final class ColumnHeaderViewHolder extends oa.a_2 {

    @NotNull
    private final TextView titleView;

    public ColumnHeaderViewHolder(@NotNull View view) {
        super(view);
        cc.r_2.e(view, "itemView");
        // The container is looked up and cast but not kept. A view of another type at that id
        // still makes this cast throw.
        View findViewById = view.findViewById(R.id.column_header_container);
        cc.r_2.d(findViewById, "itemView.findViewById(com.example.storefront.R.id.column_header_container)");
        LinearLayout containerLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.column_header_textView);
        cc.r_2.d(findViewById2, "itemView.findViewById(com.example.storefront.R.id.column_header_textView)");
        this.titleView = (TextView) findViewById2;
    }

    /**
     * Only the title text changes per column.
     */
    public final void bind(@NotNull ColumnHeaderModel columnHeaderModel) {
        cc.r_2.e(columnHeaderModel, "pColumnHeaderModel");
        this.titleView.setText(columnHeaderModel.getTitle());
    }
}
