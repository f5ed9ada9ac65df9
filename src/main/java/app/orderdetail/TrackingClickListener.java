/*
 * Click listener for a group of tracking numbers that hands the group's first tracking number to
 * the order detail page's track-link handler.
 */
package app.orderdetail;

import android.view.View;

import model.TrackingNumber;
import model.TrackingNumberGroup;

public final class TrackingClickListener implements View.OnClickListener {
   final TrackingNumberGroup trackingItems;

   final OrderDetailPage presenter;

   TrackingClickListener(TrackingNumberGroup trackingItems, OrderDetailPage presenter) {
      super();
      this.trackingItems = trackingItems;
      this.presenter = presenter;
   }

   @Override
   public void onClick(View v) {
      // An empty group does nothing. Otherwise only one tracking number, the one kotlin.collections.CollectionsKt.firstOrNull picks,
      // is opened.
      if (!trackingItems.getTrackingNumbers().isEmpty()) {
         TrackingNumber trackingNumber = (TrackingNumber) kotlin.collections.CollectionsKt.firstOrNull(this.trackingItems.getTrackingNumbers());
         // Unlike TrackingNumberSpan, this listener sends no analytics event.
         OrderDetailPage.onTrackLinkClicked(this.presenter, trackingNumber);
      }
   }
}
