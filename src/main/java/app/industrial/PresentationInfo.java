/*
 * Stores a presentation id in a map under the key PrsnttnId. getValues returns that same map, so
 * callers can add or change entries in it.
 */
package app.industrial;

import java.util.HashMap;

public final class PresentationInfo {
   public static final PresentationParser parser = new PresentationParser(null);
   private final HashMap values;

   public PresentationInfo(String id) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "PrsnttnId");
      this.values = new HashMap();
      this.values.put("PrsnttnId", id);
   }

   public final HashMap getValues() {
      return this.values;
   }
}
