/*
 * RecyclerView holder whose item view is a FrameLayout, exposed through getFrame.
 */
package app.bravivex;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class OrderCardViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout frame;

    public final FrameLayout getFrame() {
        return this.frame;
    }

    public OrderCardViewHolder(FrameLayout itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The parameter type already guarantees a FrameLayout, so no cast is needed here.
        this.frame = itemView;
    }
}
