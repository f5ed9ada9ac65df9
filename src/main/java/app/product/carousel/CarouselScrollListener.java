/*
 * Relays the carousel's scroll events to its CarouselController, switching the page's refreshing
 * state with the scroll state and the header decoration's sticky mode with scroll direction.
 */
package app.product.carousel;

import androidx.recyclerview.widget.RecyclerView;

public final class CarouselScrollListener extends RecyclerView.OnScrollListener {
   final CarouselController carousel;

   CarouselScrollListener(CarouselController carousel) {
      super();
      this.carousel = carousel;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Only idle and dragging change the refreshing state; settling leaves it as it was.
      switch (newState) {
         // idle
         case 0:
            CarouselController.access$dispatchScrolling(this.carousel, true);
            break;
         // dragging
         case 1:
            CarouselController.access$dispatchScrolling(this.carousel, false);
      }

      super.onScrollStateChanged(recyclerView, newState);
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // Any step with dx below zero, e.g. -12, turns sticky mode off; a zero or positive step
      // turns it on.
      CarouselController.access$getHeaderDecoration$p(this.carousel).setStickyEnabled(dx >= 0);
      super.onScrolled(recyclerView, dx, dy);
   }
}
