/*
 * Item lookup and click callbacks by adapter position, implemented by CarouselController.
 */
package app.product.carousel;

import android.view.View;

import app.flow.FlowItem;

public interface CarouselListener {
    void onItemClick(int pos, View view);

    FlowItem getItem(int pos);
}
