/*
 * Captures an owner view, a ThumbnailImage and an int. On each invoke it passes them, together
 * with the current composer, to AttributeFilterView.access$drawRangeValue and ignores the incoming
 * changed value.
 */
package app.industrial;

import app.data.ThumbnailImage;

final class DetailContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   final AttributeFilterView owner;
   final ThumbnailImage detail;
   final int index;

   DetailContent(AttributeFilterView owner, ThumbnailImage detail, int index) {
      super(2);
      this.owner = owner;
      this.detail = detail;
      this.index = index;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(b0.q_2 composer, int changed) {
      // OR-ing with 1 sets the lowest bit of the stored int, so 4 is passed as 5 and 5 stays 5.
      AttributeFilterView.access$drawRangeValue(this.owner, this.detail, composer, this.index | 1);
   }
}
