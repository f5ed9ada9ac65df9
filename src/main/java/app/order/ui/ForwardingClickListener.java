/*
 * Click handler that smoothly scrolls the owning SavedOrderPage's list back to its first item,
 * whichever view was clicked.
 */
package app.order.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ForwardingClickListener implements View.OnClickListener {
  final SavedOrderPage owner;

  ForwardingClickListener(SavedOrderPage owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    RecyclerView recyclerView = SavedOrderPage.getRecyclerView(this.owner);
    recyclerView.smoothScrollToPosition(0);
  }
}
