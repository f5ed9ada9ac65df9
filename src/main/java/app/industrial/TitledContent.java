package app.industrial;

import kotlin.jvm.internal.Intrinsics;

import app.data.ThumbnailImage;

/**
 * Row content of a title, an optional thumbnail and snippet copy, used alone for header and
 * current-value rows and extended by `GroupedView`.
 */
public class TitledContent {
   private final String copy;
   private final String title;
   private final ThumbnailImage meta;

   /**
    * Title and copy must be non-null; `meta` may be null.
    */
   public TitledContent(String title, ThumbnailImage meta, String copy) {
      super();
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(copy, "copy");
      this.title = title;
      this.meta = meta;
      this.copy = copy;
   }

   public final String getCopy() {
      return this.copy;
   }

   public final ThumbnailImage getMeta() {
      return this.meta;
   }

   public final String getTitle() {
      return this.title;
   }
}
