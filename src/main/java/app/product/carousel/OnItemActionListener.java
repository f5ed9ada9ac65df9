/*
 * Callback for an action on one item, given its position and its view.
 */
package app.product.carousel;

import android.view.View;

public interface OnItemActionListener {
  void onItemAction(int position, View view);
}
