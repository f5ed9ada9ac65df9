/*
 * Pairs a query id with its parsed `InnerQuery`. The kind argument is null-checked but not stored,
 * and the class may be subclassed.
 */
package app.industrial;

import kotlin.jvm.internal.Intrinsics;

public class QueryRef {
   private final long queryId;
   private final InnerQuery query;

   public QueryRef(AttributeKind queryType, long queryId, InnerQuery query) {
      super();
      Intrinsics.checkNotNullParameter(queryType, "queryType");
      Intrinsics.checkNotNullParameter(query, "query");
      this.queryId = queryId;
      this.query = query;
   }

   public final long getQueryId() {
      return this.queryId;
   }

   public final InnerQuery getQuery() {
      return this.query;
   }
}
