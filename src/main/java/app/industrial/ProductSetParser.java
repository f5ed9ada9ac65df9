/*
 * Reads a product set description from a JSONObject into a ProductSetInfo. Ids that are missing or
 * JSON null default to -1, flags default to false and GrpEID defaults to an empty string. A
 * present value that the getter cannot convert makes it throw JSONException, which reaches the
 * caller.
 */
package app.industrial;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductSetParser {
   private ProductSetParser() {
   }

   public final ProductSetInfo parse(JSONObject jsonObject) throws JSONException {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
      String groupEid;
      if (!jsonObject.isNull("GrpEID")) {
         groupEid = jsonObject.getString("GrpEID");
         // A null from getString becomes an empty string, because ProductSetInfo's constructor
         // throws on null.
         if (groupEid == null) {
            groupEid = "";
         }
      } else {
         groupEid = "";
      }

      // This starts at -1 and is overwritten only when ClearAllProdSetID is present.
      long clearAllProdSetId = -1L;
      long prodSetId;
      if (!jsonObject.isNull("ProdSetId")) {
         // getLong takes any JSON number and truncates a fraction, so 12.7 becomes 12.
         prodSetId = jsonObject.getLong("ProdSetId");
      } else {
         prodSetId = -1L;
      }

      long anchorProdSetId;
      if (!jsonObject.isNull("AnchorProdSetId")) {
         anchorProdSetId = jsonObject.getLong("AnchorProdSetId");
      } else {
         anchorProdSetId = -1L;
      }

      boolean anchorStateIsSet;
      if (!jsonObject.isNull("AnchorStateIsSet")) {
         anchorStateIsSet = jsonObject.getBoolean("AnchorStateIsSet");
      } else {
         anchorStateIsSet = false;
      }

      // This key ends in a capital ID, unlike ProdSetId and AnchorProdSetId, and key lookups are
      // case-sensitive.
      if (!jsonObject.isNull("ClearAllProdSetID")) {
         clearAllProdSetId = jsonObject.getLong("ClearAllProdSetID");
      }

      boolean clearAllStateIsSet;
      if (!jsonObject.isNull("ClearAllStateIsSet")) {
         clearAllStateIsSet = jsonObject.getBoolean("ClearAllStateIsSet");
      } else {
         clearAllStateIsSet = false;
      }

      return new ProductSetInfo(groupEid, prodSetId, anchorProdSetId, anchorStateIsSet, clearAllProdSetId, clearAllStateIsSet);
   }

   public ProductSetParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
   }
}
