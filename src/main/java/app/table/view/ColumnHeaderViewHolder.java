/*
 * Sortable column-header holder that looks up its title text view once in the constructor and sets
 * its text from a ColumnHeaderModel on each bind.
 */
package app.table.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;

import com.evrencoskun.tableview.sort.AbstractSorterViewHolder;

import org.jetbrains.annotations.NotNull;

public final class ColumnHeaderViewHolder extends AbstractSorterViewHolder {

    @NotNull
    private final TextView titleView;

    public ColumnHeaderViewHolder(@NotNull View view) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "itemView");
        // Each lookup throws through the Kotlin null check if the inflated layout lacks the id.
        View findViewById = view.findViewById(R.id.column_header_container);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(com.example.storefront.R.id.column_header_container)");
        // The container is cast, so the layout's view must be a LinearLayout, but the reference is
        // not kept after the constructor.
        LinearLayout containerLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.column_header_textView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(com.example.storefront.R.id.column_header_textView)");
        this.titleView = (TextView) findViewById2;
    }

    /**
     * Only the title text changes per bind; the text view itself is reused.
     */
    public final void bind(@NotNull ColumnHeaderModel columnHeaderModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(columnHeaderModel, "pColumnHeaderModel");
        this.titleView.setText(columnHeaderModel.getTitle());
    }
}
