package app.industrial;

import java.util.HashMap;

import cc.Intrinsics;

/**
 * Keeps the given map itself, not a copy.
 */
public final class LinkMapHolder {
   private final HashMap linkMap;

   public LinkMapHolder(HashMap map) {
      Intrinsics.e(map, "map");
      super();
      this.linkMap = map;
   }

   public final HashMap getLinkMap() {
      return this.linkMap;
   }
}
