/*
 * No-argument action that, when invoked, sends a GroupedView's title, links and meta to
 * AttributeFilterView.access$trackFilterSelection. The values are read from the item at call time,
 * not at construction.
 */
package app.industrial;

final class ProductSetClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   final AttributeFilterView owner;
   final GroupedView item;

   ProductSetClickAction(AttributeFilterView owner, GroupedView item) {
      super(0);
      this.owner = owner;
      this.item = item;
   }

   private void perform() {
      AttributeFilterView.access$trackFilterSelection(this.owner, this.item.getTitle(), this.item.getLinks(), this.item.getMeta());
   }

   @Override
   public Object invoke() {
      perform();
      return kotlin.Unit.INSTANCE;
   }
}
