/*
 * Returns a height pair for a carousel item: a SummaryPage model gets the product summary carousel
 * height first and any other model 0, and both get the given default height second.
 */
package app.product.carousel;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import app.flow.FlowNode;
import app.flow.IntPair;
import app.flow.SummaryPage;

public final class CarouselItemFactory {
   private CarouselItemFactory() {
   }

   public final IntPair createCarouselItem(int defaultCarouselHeight, FlowNode model) {
      return model instanceof SummaryPage ? new IntPair((int)MainActivity.getAppResources().getDimension(R.dimen.product_summary_carousel_height), defaultCarouselHeight) : new IntPair(0, defaultCarouselHeight);
   }

   public CarouselItemFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
   }
}
