/*
 * Captures a text, a presenter, a ThumbnailImage and an int. On each invoke it calls the owner's
 * drawSelectionItem with them and the current composer, ignoring the incoming changed value.
 */
package app.industrial;

import app.data.ThumbnailImage;

final class SiblingRefreshContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   final AttributeFilterView owner;
   final String text;
   final SiblingLinkPresenter presenter;
   final ThumbnailImage linkData;
   final int index;

   SiblingRefreshContent(AttributeFilterView owner, String text, SiblingLinkPresenter presenter, ThumbnailImage linkData, int index) {
      super(2);
      this.owner = owner;
      this.text = text;
      this.presenter = presenter;
      this.linkData = linkData;
      this.index = index;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(b0.q_2 composer, int changed) {
      // The arguments go in the order text, presenter, image, as in LinkClickAction's tracking
      // call. The int gets its lowest bit set, so 8 is passed as 9.
      this.owner.drawSelectionItem(this.text, this.presenter, this.linkData, composer, this.index | 1);
   }
}
