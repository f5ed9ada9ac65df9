/*
 * Holds a column header's title string, which is checked for null on construction and returned
 * unchanged by getTitle for ColumnHeaderViewHolder.bind.
 */
package app.table.view;

import org.jetbrains.annotations.NotNull;

public final class ColumnHeaderModel {

    @NotNull
    private final String mData;

    public ColumnHeaderModel(@NotNull String mData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mData, "mData");
        this.mData = mData;
    }

    @NotNull
    public final String getTitle() {
        return this.mData;
    }
}
