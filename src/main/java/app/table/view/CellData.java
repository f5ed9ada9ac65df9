package app.table.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public class CellData {
    private final int gravity;

    @NotNull
    private final String mText;

    public CellData(@NotNull String str, int gravity2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "mText");
        this.mText = str;
        this.gravity = gravity2;
    }

    /**
     * Centred text (gravity 17).
     */
    public CellData(@NotNull String str) {
        this(str, 17);
    }

    public final int getGravity() {
        return this.gravity;
    }

    @NotNull
    public final String getText() {
        return this.mText;
    }

    /**
     * Bit 2 of the mask marks gravity as omitted, so 17 replaces i; any other mask keeps the given
     * gravity.
     */
    public /* synthetic */ CellData(String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, (i2 & 2) != 0 ? 17 : i);
    }
}
