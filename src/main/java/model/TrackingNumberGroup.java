package model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A carrier and its tracking numbers ("CarrierName", "TrackingNbrs"), one entry of a detail
 * group's "CarrierTrackerInformation".
 */
public final class TrackingNumberGroup {
   private final String carrierName;
   private final ArrayList<TrackingNumber> trackingNumbers = new ArrayList<>();

   public TrackingNumberGroup(JSONObject trackerData) throws JSONException {
      this.carrierName = trackerData.optString("CarrierName");
      if (trackerData.has("TrackingNbrs") && !trackerData.isNull("TrackingNbrs")) {
         JSONArray numbers = trackerData.getJSONArray("TrackingNbrs");
         for (int i = 0; i < numbers.length(); i++) {
            trackingNumbers.add(new TrackingNumber(numbers.getJSONObject(i), carrierName));
         }
      }
   }

   public String getCarrierName() {
      return carrierName;
   }

   public ArrayList<TrackingNumber> getTrackingNumbers() {
      return trackingNumbers;
   }
}
