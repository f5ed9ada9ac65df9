/*
 * Wraps a non-null `HashMap` and returns that same instance, so callers share and can change it.
 */
package app.industrial;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LinkMapHolder {
   private final HashMap linkMap;

   public LinkMapHolder(HashMap map) {
      super();
      Intrinsics.checkNotNullParameter(map, "map");
      this.linkMap = map;
   }

   public final HashMap getLinkMap() {
      return this.linkMap;
   }
}
