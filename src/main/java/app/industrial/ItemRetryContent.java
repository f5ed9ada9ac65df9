/*
 * On invoke, calls the owner's drawValueList with the current composer and the stored int with its
 * lowest bit set, ignoring the incoming changed value.
 */
package app.industrial;

final class ItemRetryContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   final AttributeFilterView owner;
   final int index;

   ItemRetryContent(AttributeFilterView owner, int index) {
      super(2);
      this.owner = owner;
      this.index = index;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void invoke(b0.q_2 composer, int changed) {
      // For example, a stored 2 is passed as 3.
      this.owner.drawValueList(composer, this.index | 1);
   }
}
