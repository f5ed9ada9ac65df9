/*
 * No-argument action that, when invoked, forwards its captured text, presenter and ThumbnailImage
 * to AttributeFilterView.access$trackFilterSelection and then returns Unit.
 */
package app.industrial;

import app.data.ThumbnailImage;

final class LinkClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   final AttributeFilterView owner;
   final String text;
   final SiblingLinkPresenter presenter;
   final ThumbnailImage linkData;

   LinkClickAction(AttributeFilterView owner, String text, SiblingLinkPresenter presenter, ThumbnailImage linkData) {
      super(0);
      this.owner = owner;
      this.text = text;
      this.presenter = presenter;
      this.linkData = linkData;
   }

   private void perform() {
      // The argument order is text, presenter, image. ProductSetClickAction passes a GroupedView's
      // title, links and meta in the same slots.
      AttributeFilterView.access$trackFilterSelection(this.owner, this.text, this.presenter, this.linkData);
   }

   @Override
   public Object invoke() {
      perform();
      return kotlin.Unit.INSTANCE;
   }
}
