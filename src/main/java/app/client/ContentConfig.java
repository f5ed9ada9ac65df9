/*
 * Holds process-wide search and content settings in static fields, read and written through static
 * accessors; QueryStringBuilder reads the same fields through its getters. The toggle and override
 * dictionaries start as empty JSON objects, the search term and last query as empty strings, and
 * the debounce at 500 ms. Every boolean flag is false until a setter changes it. The fields are
 * plain statics with no locking around them.
 */
package app.client;

import org.json.JSONObject;

public final class ContentConfig {
   /**
    * Shared builder whose getters read back the fields below rather than keeping copies.
    */
   public static final QueryStringBuilder helper;
   /**
    * The two dictionary key names are fixed at class load and exposed only through their getters.
    */
   private static final String contentTogglesKey;
   private static final String searchOverridesKey;
   private static JSONObject contentToggles;
   private static JSONObject searchOverrides;
   /**
    * Debounce period in milliseconds, 500 unless replaced through setDebounceMs.
    */
   private static long debounceMs;
   private static boolean debugMode;
   private static String searchTerm;
   private static String lastQuery;
   private static boolean cacheEnabled;
   private static boolean searchEnabled;
   private static boolean overridesEnabled;
   private static boolean trackingEnabled;

   static {
      helper = new QueryStringBuilder(null);
      contentTogglesKey = "ContentTogglesDictionary";
      searchOverridesKey = "SearchOverridesDictionary";
      contentToggles = new JSONObject();
      searchOverrides = new JSONObject();
      debounceMs = 500L;
      searchTerm = "";
      lastQuery = "";
   }

   public static final String getSearchTerm() {
      return searchTerm;
   }

   /**
    * Stores the reference as given; null is accepted, and getSearchTerm then returns null.
    */
   public static final void setSearchTerm(String value) {
      searchTerm = value;
   }

   public static final JSONObject getContentToggles() {
      return contentToggles;
   }

   /**
    * Replaces the whole dictionary reference, so code still holding the old object keeps seeing
    * the old contents, not the new ones.
    */
   public static final void setContentToggles(JSONObject value) {
      contentToggles = value;
   }

   public static final String getContentTogglesKey() {
      return contentTogglesKey;
   }

   public static final long getDebounceMs() {
      return debounceMs;
   }

   public static final void setDebounceMs(long value) {
      debounceMs = value;
   }

   public static final boolean isDebugMode() {
      return debugMode;
   }

   public static final void setDebugMode(boolean value) {
      debugMode = value;
   }

   public static final JSONObject getSearchOverrides() {
      return searchOverrides;
   }

   public static final void setSearchOverrides(JSONObject value) {
      searchOverrides = value;
   }

   public static final String getSearchOverridesKey() {
      return searchOverridesKey;
   }

   public static final String getLastQuery() {
      return lastQuery;
   }

   public static final void setLastQuery(String value) {
      lastQuery = value;
   }

   public static final boolean isCacheEnabled() {
      return cacheEnabled;
   }

   public static final void setCacheEnabled(boolean value) {
      cacheEnabled = value;
   }

   public static final boolean isSearchEnabled() {
      return searchEnabled;
   }

   public static final void setSearchEnabled(boolean value) {
      searchEnabled = value;
   }

   public static final boolean isOverridesEnabled() {
      return overridesEnabled;
   }

   public static final void setOverridesEnabled(boolean value) {
      overridesEnabled = value;
   }

   public static final boolean isTrackingEnabled() {
      return trackingEnabled;
   }

   public static final void setTrackingEnabled(boolean value) {
      trackingEnabled = value;
   }

   public static final void setPending(boolean value) {
   }
}
