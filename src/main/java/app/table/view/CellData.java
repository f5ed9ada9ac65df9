package app.table.view;

import android.view.Gravity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public class CellData {
    private final int gravity;

    @NotNull
    private final String mText;

    public CellData(@NotNull String mText, int gravity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mText, "mText");
        this.mText = mText;
        this.gravity = gravity;
    }

    /**
     * Centred text.
     */
    public CellData(@NotNull String mText) {
        this(mText, Gravity.CENTER);
    }

    public final int getGravity() {
        return this.gravity;
    }

    @NotNull
    public final String getText() {
        return this.mText;
    }

    /**
     * Bit 2 of the mask marks gravity as omitted, so Gravity.CENTER replaces it; any other mask keeps the
     * given gravity.
     */
    public /* synthetic */ CellData(String mText, int gravity, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(mText, (mask & 2) != 0 ? Gravity.CENTER : gravity);
    }
}
