/*
 * Binds one table cell's text view either to a CellData or to a pivot row. bindCell sets the text,
 * a fixed row height, the body color and the gravity. bindPivot blanks the text and sizes the row
 * with the shared RowHeaderViewHolder.MEASURER. That measurer is the same one
 * RowHeaderViewHolder.bindPivot uses, so both parts of a pivot row get the same height.
 */
package app.table.view;

import android.view.View;
import android.widget.TextView;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import app.ui.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CellViewHolder extends AbstractViewHolder {

    @NotNull
    private final TextView cellTextView;

    public CellViewHolder(@NotNull View view) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.cell_data);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.cell_data)");
        this.cellTextView = (TextView) findViewById;
    }

    public final void bindCell(@Nullable CellData cellData) {
        this.cellTextView.setText(cellData == null ? null : cellData.getText());
        // The height is reset on every bind because a recycled holder may still carry the taller
        // pivot height that bindPivot set.
        this.itemView.getLayoutParams().height = (int) MainActivity.getAppResources().getDimension(R.dimen.default_row_header_height);
        this.itemView.setBackgroundColor(MainActivity.getAppResources().getColor(R.color.color_background_body));
        // A null cell falls back to 17, which equals Gravity.CENTER, the same default CellData
        // uses.
        this.cellTextView.setGravity(cellData == null ? 17 : cellData.getGravity());
    }

    public final void bindPivot(@NotNull String pivotText) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pivotText, "pivotText");
        this.cellTextView.setText("");
        // The text stays empty; only the height depends on the pivot text, measured across the
        // full screen width.
        this.itemView.getLayoutParams().height = RowHeaderViewHolder.MEASURER.measureTextHeight(pivotText, AppUtils.getScreenWidth());
        this.itemView.setBackgroundColor(MainActivity.getAppResources().getColor(R.color.color_background_page_title));
    }
}
