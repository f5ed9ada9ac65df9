/*
 * Holds one cell view for a RecyclerView and binds an item to it, storing the margin as the view's
 * tag.
 */
package app.fenrino;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.drabetia_carr_app.Views.FenriNoCells.CellBinder;

import app.flow.FenriNoItem;

public class FenriNoCellViewHolder extends RecyclerView.ViewHolder {

    public FenriNoCellViewHolder(View itemView) {
        super(itemView);
    }

    public void bindCell(FenriNoItem item, Integer margin, int position) {
        // itemView must implement CellBinder, or the cast throws ClassCastException.
        itemView.setTag(margin);
        ((CellBinder) itemView).bind(item, position);
    }
}
