/*
 * Read-only view over ContentConfig's static search settings. It also provides a helper that turns
 * a JSON object's keys and string values into an ampersand-joined query fragment. resetState asks
 * the server for feature toggles through FeatureToggleHandler.
 */
package app.client;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ServerRequests;

public final class QueryStringBuilder {
   public final String getQueryText() {
      return ContentConfig.getSearchTerm();
   }

   public final String getSearchText() {
      return getQueryText();
   }

   public final long getDebounceMs() {
      return ContentConfig.getDebounceMs();
   }

   public final boolean isDebugMode() {
      return ContentConfig.isDebugMode();
   }

   public final String getLastQuery() {
      return ContentConfig.getLastQuery();
   }

   public final boolean isSearchEnabled() {
      return ContentConfig.isSearchEnabled();
   }

   public final boolean isCacheEnabled() {
      return ContentConfig.isCacheEnabled();
   }

   public final boolean isOverridesEnabled() {
      return ContentConfig.isOverridesEnabled();
   }

   public final boolean isTrackingEnabled() {
      return ContentConfig.isTrackingEnabled();
   }

   public final void resetState() {
      ServerRequests.fetchFeatureToggle(FeatureToggleHandler.INSTANCE);
   }

   /**
    * Static entry point to the private joiner; values are inserted exactly as getString returns
    * them.
    */
   public static final String encodeParams(QueryStringBuilder builder, JSONObject keyValueSet) throws JSONException {
      return builder.joinParams(keyValueSet);
   }

   /**
    * Joins key=value pairs in the JSON object's key order; for example, {"a":"x","b":"y"} gives
    * "&a=x&b=y", and an empty object gives an empty string.
    */
   private final String joinParams(JSONObject keyValueSet) throws JSONException {
      StringBuilder stringBuilder = new StringBuilder();
      Iterator<String> keys = keyValueSet.keys();
      int index = 0;

      String mapKey;
      while(keys.hasNext()) {
         mapKey = keys.next();
         // a leading separator lets the result be appended to an existing query
         if (index == 0) {
            stringBuilder.append("&");
         }

         String pair = keyValueSet.getString(mapKey);
         stringBuilder.append(mapKey + "=" + pair);
         // Comparing against length minus one keeps a separator off the last pair.
         if (index != keyValueSet.length() - 1) {
            stringBuilder.append("&");
         }

         ++index;
      }

      mapKey = stringBuilder.toString();
      return mapKey;
   }

   private QueryStringBuilder() {
   }

   /**
    * The marker argument is ignored; ContentConfig passes null.
    */
   public QueryStringBuilder(DefaultConstructorMarker marker) {
      this();
   }
}
