/*
 * Holds a parsed inner query: two lists of ids, a query type string and a flag for more content.
 * InnerQuery.parser builds it from JSON.
 */
package app.industrial;

import java.util.ArrayList;

public final class InnerQuery {
   public static final InnerQueryParser parser = new InnerQueryParser(null);
   /**
    * As InnerQueryParser fills them, both lists hold Double values. The getters return these same
    * list objects, so a caller's edits show up here.
    */
   private final ArrayList canonicalNormIds;
   private final ArrayList ids;
   /**
    * This is an empty string when the JSON has no QueryType.
    */
   private final String queryType;
   private final boolean hasMoreContent;

   /**
    * The three reference arguments must be non-null, or the checks throw.
    */
   public InnerQuery(ArrayList canonicalNormIds, ArrayList ids, String queryType, boolean hasMoreContent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canonicalNormIds, "CanonicalNormIds");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ids, "Ids");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryType, "QueryType");
      this.canonicalNormIds = canonicalNormIds;
      this.ids = ids;
      this.queryType = queryType;
      this.hasMoreContent = hasMoreContent;
   }

   public final ArrayList getCanonicalNormIds() {
      return this.canonicalNormIds;
   }

   public final boolean getHasMoreContent() {
      return this.hasMoreContent;
   }

   public final ArrayList getIds() {
      return this.ids;
   }

   public final String getQueryType() {
      return this.queryType;
   }
}
