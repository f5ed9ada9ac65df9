/*
 * Wraps one ProductSummary as a row-header model for RowHeaderViewHolder.bindRowHeader. The
 * constructor rejects null, and getTableRow and getRowData both return the instance that was
 * passed in.
 */
package app.table.view;

import app.network.parsing.ProductSummary;

import org.jetbrains.annotations.NotNull;

public final class RowHeaderModel {

    @NotNull
    private ProductSummary tableRow;

    public RowHeaderModel(@NotNull ProductSummary productSummary) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productSummary, "tableRow");
        this.tableRow = productSummary;
        getTableRow();
    }

    @NotNull
    public final ProductSummary getTableRow() {
        return this.tableRow;
    }

    @NotNull
    public final ProductSummary getRowData() {
        return this.tableRow;
    }
}
