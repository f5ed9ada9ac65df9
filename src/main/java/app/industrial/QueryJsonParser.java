/*
 * Parses a query summary JSON object into an `IndustrialSpecIndex` holding the given id and search
 * arguments. Each `SpecValueIndustrialInfoQueries` entry that has a non-null `Id` and `QueryData`
 * becomes an `AttributeValueSelection` of that id and the parsed `InnerQuery`, kept in array
 * order. Entries missing either field are skipped, and a missing array gives an empty list. JSON
 * errors propagate unchanged.
 */
package app.industrial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QueryJsonParser {
   public final IndustrialSpecIndex parse(long id, SearchQuery sharedCountArguments, JSONObject querySummaryJson) {
      try {
         Intrinsics.checkNotNullParameter(sharedCountArguments, "sharedCountArguments");
         Intrinsics.checkNotNullParameter(querySummaryJson, "querySummaryJson");
         ArrayList queries = new ArrayList();
         // `isNull` is also true when the key is absent, so a missing field skips the read.
         if (!querySummaryJson.isNull("AttributeId")) {
            querySummaryJson.getDouble("AttributeId");
         }

         if (!querySummaryJson.isNull("TopLevelIndustrialInfoQuery")) {
            InnerQueryParser parser = InnerQuery.parser;
            JSONObject topLevelJson = querySummaryJson.getJSONObject("TopLevelIndustrialInfoQuery");
            Intrinsics.checkNotNullExpressionValue(topLevelJson, "querySummaryJson.getJSONObject(topLevelQueryName)");
            parser.parse(topLevelJson);
         }

         if (querySummaryJson.has("SpecValueIndustrialInfoQueries")) {
            JSONArray specValueQueries = querySummaryJson.getJSONArray("SpecValueIndustrialInfoQueries");
            Intrinsics.checkNotNullExpressionValue(specValueQueries, "querySummaryJson.getJSONArray(specValueQueriesName)");
            int i = 0;
            int length = specValueQueries.length();
            // The loop runs only for a non-empty array and steps `i` through `next` up to `length
            // - 1`.
            if (length > 0) {
               int next;
               do {
                  next = i + 1;
                  JSONObject attrValJson = specValueQueries.getJSONObject(i);
                  if (!attrValJson.isNull("Id") && !attrValJson.isNull("QueryData")) {
                     long valueId = attrValJson.getLong("Id");
                     InnerQueryParser parser = InnerQuery.parser;
                     JSONObject queryJson = attrValJson.getJSONObject("QueryData");
                     Intrinsics.checkNotNullExpressionValue(queryJson, "attrValJson.getJSONObject(queryName)");
                     InnerQuery query = parser.parse(queryJson);
                     queries.add(new AttributeValueSelection(valueId, query));
                  }

                  i = next;
               } while(next < length);
            }
         }

         return new IndustrialSpecIndex(id, queries, sharedCountArguments);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private QueryJsonParser() {
   }

   /**
    * Public route to the private constructor; the marker argument is ignored.
    */
   public QueryJsonParser(DefaultConstructorMarker constructorMarker) {
      this();
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
