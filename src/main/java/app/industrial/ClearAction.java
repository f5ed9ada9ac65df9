/*
 * No-argument callback that fetches the owner view's dismiss callback through
 * AttributeFilterView.access$getDismissCallback, invokes it, and returns Unit.
 */
package app.industrial;

final class ClearAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   final AttributeFilterView owner;

   ClearAction(AttributeFilterView owner) {
      super(0);
      this.owner = owner;
   }

   private void perform() {
      AttributeFilterView.access$getDismissCallback(this.owner).invoke();
   }

   @Override
   public Object invoke() {
      perform();
      return kotlin.Unit.INSTANCE;
   }
}
