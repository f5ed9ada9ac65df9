/*
 * Captures the arguments of one AttributeFilterView.access$drawFilterSection call: a text, a
 * ThumbnailImage, a label and a presenter. Each invoke replays that call with the current
 * composer.
 */
package app.industrial;

import app.data.ThumbnailImage;

final class ItemContentAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   final AttributeFilterView owner;
   final String text;
   final ThumbnailImage detail;
   final String label;
   final SiblingLinkPresenter presenter;
   final int index;

   ItemContentAction(AttributeFilterView owner, String text, ThumbnailImage detail, String label, SiblingLinkPresenter presenter, int index) {
      super(2);
      this.owner = owner;
      this.text = text;
      this.detail = detail;
      this.label = label;
      this.presenter = presenter;
      this.index = index;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(b0.q_2 composer, int changed) {
      // The incoming changed value is ignored. The stored int gets its lowest bit set, so 6 is
      // passed as 7.
      AttributeFilterView.access$drawFilterSection(this.owner, this.text, this.detail, this.label, this.presenter, composer, this.index | 1);
   }
}
