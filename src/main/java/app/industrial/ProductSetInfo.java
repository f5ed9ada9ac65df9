/*
 * Product set record type that ProductSetInfo.parser builds from JSON; construction throws when
 * the group id is null.
 */
package app.industrial;

public final class ProductSetInfo {
   public static final ProductSetParser parser = new ProductSetParser(null);

   public ProductSetInfo(String groupEid, long prodSetId, long anchorProdSetId, boolean anchorStateIsSet, long clearAllProdSetId, boolean clearAllStateIsSet) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupEid, "GrpEID");
   }
}
