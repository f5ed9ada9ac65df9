/*
 * Builds an InnerQuery from JSON. CanonicalNormIds and Ids are read as arrays of doubles,
 * QueryType as a string and HasMoreContent as a boolean. A missing or JSON-null key leaves an
 * empty list, an empty string or false. An array element that cannot be read as a number makes
 * getDouble throw JSONException, which reaches the caller.
 */
package app.industrial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InnerQueryParser {
   private InnerQueryParser() {
   }

   public final InnerQuery parse(JSONObject innerQueryJson) throws JSONException {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(innerQueryJson, "innerQueryJson");
      ArrayList canonicalNormIds = new ArrayList();
      ArrayList ids = new ArrayList();
      String queryType = "";
      if (!innerQueryJson.isNull("CanonicalNormIds")) {
         JSONArray normIdArray = innerQueryJson.getJSONArray("CanonicalNormIds");
         int length = normIdArray.length();
         // The length check keeps the do-while from running for an empty array. For length 3 the
         // loop reads indexes 0, 1 and 2 and stops when next reaches 3.
         if (length > 0) {
            int index = 0;

            int next;
            do {
               next = index + 1;
               // Each number is stored as a boxed Double, so an integral id such as 5 becomes 5.0.
               canonicalNormIds.add(normIdArray.getDouble(index));
               index = next;
            } while(next < length);
         }
      }

      if (!innerQueryJson.isNull("Ids")) {
         JSONArray idArray = innerQueryJson.getJSONArray("Ids");
         int length = idArray.length();
         if (length > 0) {
            int index = 0;

            int next;
            do {
               next = index + 1;
               ids.add(idArray.getDouble(index));
               index = next;
            } while(next < length);
         }
      }

      if (!innerQueryJson.isNull("QueryType")) {
         queryType = innerQueryJson.getString("QueryType");
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(queryType, "innerQueryJson.getString(queryTypeName)");
      }

      boolean hasMoreContent;
      // Without the key the flag is false; getBoolean throws JSONException for a value it cannot
      // read as a boolean.
      if (!innerQueryJson.isNull("HasMoreContent")) {
         hasMoreContent = innerQueryJson.getBoolean("HasMoreContent");
      } else {
         hasMoreContent = false;
      }

      return new InnerQuery(canonicalNormIds, ids, queryType, hasMoreContent);
   }

   public InnerQueryParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
   }
}
