package app.industrial;

/**
 * Reads the title, presenter and meta from the item at click time, not when the action is built.
 */
final class ProductSetClickAction extends cc.s_2 implements bc.a_2 {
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
   public Object g() {
      perform();
      return ob.d0_2.a;
   }
}
