/*
 * Arguments for a count request: shared search arguments, one attribute id and a list of attribute
 * value ids. The list reference is stored and returned as given, so later changes by its owner
 * show through.
 */
package app.industrial;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SharedAttrValIds {
   private final SearchQuery sharedArguments;
   private final long attributeId;
   private final ArrayList attrValIds;

   public SharedAttrValIds(SearchQuery sharedArguments, long attributeId, ArrayList attrValIds) {
      super();
      Intrinsics.checkNotNullParameter(sharedArguments, "sharedArguments");
      Intrinsics.checkNotNullParameter(attrValIds, "attrValIds");
      this.sharedArguments = sharedArguments;
      this.attributeId = attributeId;
      this.attrValIds = attrValIds;
   }

   public final long getAttributeId() {
      return this.attributeId;
   }

   public final ArrayList getAttrValIds() {
      return this.attrValIds;
   }

   public final SearchQuery getSharedArguments() {
      return this.sharedArguments;
   }
}
