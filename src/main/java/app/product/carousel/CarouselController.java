/*
 * Sets up a horizontal product carousel on a given RecyclerView and answers its adapter's item and
 * click callbacks. The constructor wires in a horizontal layout manager, the adapter, a
 * HeaderItemDecoration for section headers and a scroll listener. That listener reaches back
 * through the static bridges to switch the page's refreshing state and the decoration's sticky
 * mode. A click resolves the item's link, gathers its neighbours' links, logs an analytics event
 * and hands everything to the FenriNoView callback.
 */
package app.product.carousel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import java.util.ArrayList;

import app.analytics.AnalyticsEvents;
import app.fenrino.FenriNoView;
import app.flow.FlowItem;
import app.flow.FlowNode;

public final class CarouselController implements CarouselListener {
   /**
    * Items by adapter position; getItem and onItemClick index straight into it, and onItemClick
    * needs every entry to be a FlowNode.
    */
   private final ArrayList carouselContent;
   private final FenriNoView callback;
   private final RecyclerView recyclerView;
   private ProductCarouselAdapter adapter;
   /**
    * Shared with CarouselScrollListener, which sets its sticky mode on each scroll step.
    */
   private final HeaderItemDecoration headerDecoration;

   @Override
   public FlowItem getItem(int pos) {
      return (FlowItem)this.carouselContent.get(pos);
   }

   public CarouselController(ArrayList carouselContent, FenriNoView fenriNoPanelAdapterCallback, boolean restoreScrollPosition, ArrayList headersList, RecyclerView recyclerView, boolean cardRedesignEnabled) {
      super();
      this.carouselContent = carouselContent;
      this.callback = fenriNoPanelAdapterCallback;
      this.recyclerView = recyclerView;
      // Orientation 0 is LinearLayoutManager.HORIZONTAL and false keeps normal order, so position
      // 0 sits at the left.
      recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.getAppContext(), 0, false));
      // The fifth argument is passed as null, its default
      this.adapter = new ProductCarouselAdapter(carouselContent.size(), this, cardRedesignEnabled, CardType.IMAGE_AND_TITLE_CARD, null);
      recyclerView.setAdapter(this.adapter);
      this.adapter.attachTouchListener(recyclerView);
      recyclerView.setVisibility(View.VISIBLE);
      // The last adapter position is passed so that item gets the closing right margin; an empty
      // list gives -1.
      this.headerDecoration = new HeaderItemDecoration(headersList, carouselContent.size() - 1);
      recyclerView.addItemDecoration(this.headerDecoration);
      this.attachScrollListener(recyclerView);
   }

   @Override
   public void onItemClick(int pos, View view) {
      DynamicPageLinkData dynamicLinkData = ((FlowNode)this.carouselContent.get(pos)).getLink();
      ArrayList linksList = new ArrayList();
      // The neighbours wrap around at both ends of the carousel
      if (pos == 0) {
         linksList.add(((FlowNode)this.carouselContent.get(this.carouselContent.size() - 1)).getLink());
         if (this.carouselContent.size() > 1) {
            linksList.add(((FlowNode)this.carouselContent.get(pos + 1)).getLink());
         }
      } else if (pos == this.carouselContent.size() - 1) {
         linksList.add(((FlowNode)this.carouselContent.get(pos - 1)).getLink());
         linksList.add(((FlowNode)this.carouselContent.get(0)).getLink());
      } else {
         linksList.add(((FlowNode)this.carouselContent.get(pos - 1)).getLink());
         linksList.add(((FlowNode)this.carouselContent.get(pos + 1)).getLink());
      }

      // The clicked link goes last, after its neighbours: with four items, a click on item 0 sends
      // the links of items 3, 1 and 0; with one item, item 0's link appears twice.
      linksList.add(dynamicLinkData);
      // A null link on the clicked item skips both tracking and navigation.
      if (dynamicLinkData != null && !linksList.isEmpty()) {
         String prodSetIdText = (String)dynamicLinkData.getQueryParameters().get("prodSetId");
         // A present prodSetId must parse as a float, since Float.parseFloat throws
         // NumberFormatException otherwise; when absent, null is tracked.
         Float prodSetId = prodSetIdText == null ? null : Float.valueOf(Float.parseFloat(prodSetIdText));
         dynamicLinkData.getTrackingInfo().getSearchResultId();
         String name = ((FlowNode)this.carouselContent.get(pos)).getText().toString();
         AnalyticsEvents.trackLandingPageGroup(name, "-1", false, false, true, "scrollable horizontal cell", pos, this.carouselContent.size() - 1, prodSetId, null);
         this.callback.onLinkClicked(dynamicLinkData, linksList, view);
      }

   }

   /**
    * Static bridge that lets CarouselScrollListener reach the private dispatchScrolling.
    */
   public static final void access$dispatchScrolling(CarouselController controller, boolean refreshing) {
      controller.dispatchScrolling(refreshing);
   }

   public static final HeaderItemDecoration access$getHeaderDecoration$p(CarouselController controller) {
      return controller.headerDecoration;
   }

   private final void attachScrollListener(RecyclerView recyclerView) {
      recyclerView.addOnScrollListener(new CarouselScrollListener(this));
   }

   /**
    * The scroll listener passes true when scrolling settles to idle and false when a drag starts.
    */
   private final void dispatchScrolling(boolean refreshing) {
      this.callback.setRefreshing(refreshing);
   }
}
