/*
 * On invoke, passes a GroupedView's title, meta, copy and links with the composer to
 * AttributeFilterView.access$drawFilterSection, using the fixed flag value 36864.
 */
package app.industrial;

final class ItemCardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   final AttributeFilterView owner;
   final GroupedView item;

   ItemCardContent(AttributeFilterView owner, GroupedView item) {
      super(2);
      this.owner = owner;
      this.item = item;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(b0.q_2 composer, int changed) {
      // skip when the composer reports nothing changed
      if ((changed & 11 ^ 2) != 0 || !composer.D()) {
         AttributeFilterView.access$drawFilterSection(this.owner, this.item.getTitle(), this.item.getMeta(), this.item.getCopy(), this.item.getLinks(), composer, 36864);
      } else {
         composer.f();
      }

   }
}
