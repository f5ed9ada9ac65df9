/*
 * Builds the three parallel lists a table view needs from a list of ProductSummary. Each product
 * gets one row of CellData and one RowHeaderModel, and the column headers come from the first
 * product's spec keys. The constructor first checks whether any product has a non-empty price; if
 * so, every row gets a trailing price cell and the headers end with "Price". All work happens in
 * the constructor, so the getters return finished lists.
 */
package app.table.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.parsing.ProductSummary;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class TableLayoutBuilder {

    @NotNull
    private final List<List<CellData>> cellRows;
    @NotNull
    private final List<ColumnHeaderModel> columnHeaders;
    @NotNull
    private List<ProductSummary> tableContent;
    @NotNull
    private final List<RowHeaderModel> rowHeaders;

    public TableLayoutBuilder(@NotNull List<ProductSummary> tableContent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tableContent, "tableContent");
        this.tableContent = tableContent;
        this.cellRows = new ArrayList();
        this.columnHeaders = new ArrayList();
        this.rowHeaders = new ArrayList();
        // Computed once before building, so cells and headers agree on whether the price column
        // exists.
        boolean hasAnyRowTitle = hasAnyRowTitle();
        buildCells(hasAnyRowTitle);
        addColumnHeaders(hasAnyRowTitle);
    }

    /**
     * The list must hold at least one product: with an empty list, firstOrNull returns null and
     * the loop below throws.
     */
    private final void addColumnHeaders(boolean z) {
        // Headers come from the first row's specs alone, so rows are expected to share spec keys
        // and order. Headers and buildCells both skip "System of Measurement".
        for (Map.Entry entry : ((ProductSummary) kotlin.collections.CollectionsKt.firstOrNull(this.tableContent)).getSpecsToDisplay().entrySet()) {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(entry.getKey(), "System of Measurement")) {
                this.columnHeaders.add(new ColumnHeaderModel((String) entry.getKey()));
            }
        }
        // "Price" comes last, matching the price cell that buildCells appends after the spec
        // cells.
        if (z) {
            this.columnHeaders.add(new ColumnHeaderModel("Price"));
        }
    }

    private final void buildCells(boolean z) {
        for (ProductSummary productSummary : this.tableContent) {
            List arrayList = new ArrayList();
            for (Map.Entry entry : productSummary.getSpecsToDisplay().entrySet()) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getKey(), "System of Measurement")) {
                    continue;
                }
                // Mask 2 selects the synthetic constructor's default, so spec cells are centred
                // and the 0 passed here is ignored.
                arrayList.add(new CellData((String) entry.getValue(), 0, 2, (DefaultConstructorMarker) null));
            }
            if (z) {
                // Shows price and unit on two lines with gravity 21. Once any row has a price,
                // every row gets this cell, and a missing price leaves it empty.
                arrayList.add(new CellData(productSummary.getPrice() == null || productSummary.getPrice().length() == 0 ? "" : new StringBuilder().append(productSummary.getPrice()+"\n"+productSummary.getUnitOfMeasure()).toString(), 21));
            }
            // Rows and row headers are added together, so index k in both lists refers to
            // tableContent element k.
            this.cellRows.add(arrayList);
            this.rowHeaders.add(new RowHeaderModel(productSummary));
        }
    }

    @NotNull
    public final List<List<CellData>> getCells() {
        return this.cellRows;
    }

    @NotNull
    public final List<ColumnHeaderModel> getColumnHeaders() {
        return this.columnHeaders;
    }

    @NotNull
    public final List<RowHeaderModel> getRowHeaders() {
        return this.rowHeaders;
    }

    // True as soon as one row has a non-empty price
    private final boolean hasAnyRowTitle() {
        for(ProductSummary next:this.tableContent)
        {
            boolean z;
            // z marks an empty price, where null and "" both count as empty. For example, prices
            // [null, "", "9.99"] return true at the third element.
            if (next.getPrice() == null || next.getPrice().length() == 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                return true;
            }
        }
        return false;
    }
}
