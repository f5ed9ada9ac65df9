package model;

import app.order.OrderTrackingInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracking number of a carrier on a placed order's delivery group, read like
 * OrderTrackingInfo ("TrackingNbr", "Url").
 */
public final class TrackingNumber {
   private final OrderTrackingInfo info;
   private final String carrier;

   public TrackingNumber(JSONObject trackingData, String carrier) throws JSONException {
      this.info = new OrderTrackingInfo(trackingData);
      this.carrier = carrier;
   }

   public String getNumber() {
      return info.getTrackingNumber();
   }

   public String getUrl() {
      return info.getUrl();
   }

   public String getCarrier() {
      return carrier;
   }
}
