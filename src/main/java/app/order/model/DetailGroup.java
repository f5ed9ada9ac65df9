/*
 * Parses one group of an order's detail lines from JSON into tracker groups, detail rows and a
 * title. The caller passes in an order id, which is stored and handed to every DetailRow built
 * here so each row can report its order. Both lists are created empty first and only filled, so a
 * group without tracker or row arrays still returns non-null empty lists.
 */
package app.order.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import model.TrackingNumberGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailGroup {
  private final ArrayList<TrackingNumberGroup> carrierTrackers;
  private final ArrayList<DetailRow> detailRows;
  private final String orderId;
  private final String title;

  public DetailGroup(JSONObject jsonObj, String orderId) {
    try {
      Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
      Intrinsics.checkNotNullParameter(orderId, "orderId");
      this.orderId = orderId;
      this.carrierTrackers = new ArrayList();
      this.detailRows = new ArrayList();
      int length;
      JSONObject jsonObject;
      // isNull covers both an absent key and an explicit JSON null. Any other non-array value
      // makes getJSONArray throw, and that error leaves the constructor through sneakyThrow.
      if (!jsonObj.isNull("CarrierTrackerInformation")) {
        JSONArray carrierTrackerInformationArray = jsonObj.getJSONArray("CarrierTrackerInformation");
        length = carrierTrackerInformationArray.length();
        if (length > 0) {
          int next = 0;

          int index;
          do {
            index = next++;
            // Null entries are skipped, so an array of [obj, null, obj] yields two trackers, not
            // three.
            if (!carrierTrackerInformationArray.isNull(index)) {
              jsonObject = carrierTrackerInformationArray.getJSONObject(index);
              Intrinsics.checkNotNullExpressionValue(jsonObject, "carrierTrackerInformationArray.getJSONObject(i)");
              this.carrierTrackers.add(new TrackingNumberGroup(jsonObject));
            }
          } while(next < length);
        }
      }

      if (!jsonObj.isNull("DtlRows")) {
        JSONArray dtlRowsArray = jsonObj.getJSONArray("DtlRows");
        length = dtlRowsArray.length();
        if (length > 0) {
          int next = 0;

          int index;
          do {
            index = next++;
            if (!dtlRowsArray.isNull(index)) {
              jsonObject = dtlRowsArray.getJSONObject(index);
              Intrinsics.checkNotNullExpressionValue(jsonObject, "dtlRowsArray.getJSONObject(i)");
              // this.orderId is assigned above, so that assignment must stay before this loop.
              this.detailRows.add(new DetailRow(jsonObject, this.orderId));
            }
          } while(next < length);
        }
      }

      String value = jsonObj.optString("Title");
      Intrinsics.checkNotNullExpressionValue(value, "jsonObj.optString(\"Title\")");
      this.title = value;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public final ArrayList<TrackingNumberGroup> getCarrierTrackers() {
    return this.carrierTrackers;
  }

  public final ArrayList<DetailRow> getDetailRows() {
    return this.detailRows;
  }

  public final String getTitle() {
    return this.title;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
