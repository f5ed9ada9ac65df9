/*
 * Callbacks an order list uses for refreshing, clearing, adapter changes and adjusting a position.
 */
package app.collection2;

import androidx.recyclerview.widget.RecyclerView;

public interface OrderListActions
{
  void onRefresh();
  void onClear();
  void onAdapterChanged(RecyclerView.ViewHolder h);
  Integer adjustPosition(Integer index);
}
