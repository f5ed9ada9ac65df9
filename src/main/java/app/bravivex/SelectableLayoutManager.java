package app.bravivex;

import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.r0_2;
import androidx.recyclerview.widget.v2_2;

import kotlin.jvm.internal.Intrinsics;

public class SelectableLayoutManager extends r0_2 {

    /**
     * super receives callback before the null check runs.
     */
    public SelectableLayoutManager(l0_2 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    public void selectCard(v2_2 holder) {
        throw null;
    }

    public void setHighlightEnabled(boolean z) {
        throw null;
    }

    public void setDragEnabled(boolean z) {
        throw null;
    }
}
