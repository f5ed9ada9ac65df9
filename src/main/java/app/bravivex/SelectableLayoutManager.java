package app.bravivex;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class SelectableLayoutManager extends ItemTouchHelper {

    /**
     * super receives callback before the null check runs.
     */
    public SelectableLayoutManager(ItemTouchHelper.Callback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    public void selectCard(RecyclerView.ViewHolder holder) {
        throw null;
    }

    public void setHighlightEnabled(boolean z) {
        throw null;
    }

    public void setDragEnabled(boolean z) {
        throw null;
    }
}
