/*
 * On invoke, passes the captured GroupedView and the stored int with its lowest bit set to
 * AttributeFilterView.access$drawOptionButton, ignoring the incoming changed value.
 */
package app.industrial;

final class ListItemContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   final AttributeFilterView owner;
   final GroupedView item;
   final int index;

   ListItemContent(AttributeFilterView owner, GroupedView item, int index) {
      super(2);
      this.owner = owner;
      this.item = item;
      this.index = index;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(b0.q_2 composer, int changed) {
      // For example, a stored 0 is passed as 1.
      AttributeFilterView.access$drawOptionButton(this.owner, this.item, composer, this.index | 1);
   }
}
