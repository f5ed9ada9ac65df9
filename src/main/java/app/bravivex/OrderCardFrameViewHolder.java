/*
 * RecyclerView holder that keeps its item view as a FrameLayout for callers to fill.
 */
package app.bravivex;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class OrderCardFrameViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout frame;

    public final FrameLayout getFrame() {
        return this.frame;
    }

    public OrderCardFrameViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The cast throws ClassCastException if the item view is not a FrameLayout.
        this.frame = (FrameLayout) itemView;
    }
}
