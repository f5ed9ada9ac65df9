/*
 * Clickable text span for one tracking number on the order detail page. A click opens the tracking
 * link through the page and then logs an analytics event. The span is drawn in the paint's link
 * color without an underline.
 */
package app.orderdetail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.analytics.AnalyticsEvents;
import model.TrackingNumber;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingNumberSpan extends ClickableSpan {

   final OrderDetailPage presenter;

   final TrackingNumber tracking;

   TrackingNumberSpan(OrderDetailPage presenter, TrackingNumber tracking) {
      super();
      this.presenter = presenter;
      this.tracking = tracking;
   }

   @Override
   public void onClick(View widget) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      OrderDetailPage presenter = this.presenter;
      TrackingNumber tracking = this.tracking;
      Intrinsics.checkNotNullExpressionValue(tracking, "trackingNumber");
      OrderDetailPage.onTrackLinkClicked(presenter, tracking);
      // getOrderRef() is parsed as a float for the event, so it must hold numeric text; a
      // non-numeric value throws only after the link has been opened.
      AnalyticsEvents.openTrackingNumberLink(this.tracking.getNumber(),
              this.tracking.getCarrier(), "order detail", OrderDetailPage.getOrderModel(this.presenter)
                      .getTotal(), Float.parseFloat(OrderDetailPage.getOrderModel(this.presenter)
                      .getOrderRef()), null);
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      Intrinsics.checkNotNullParameter(ds, "ds");
      ds.setColor(ds.linkColor);
      ds.setUnderlineText(false);
   }
}
