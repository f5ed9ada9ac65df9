/*
 * Supplies the owner's result count state on demand. Each call fetches the view model through
 * access$getViewModel and returns its getResultCount.
 */
package app.industrial;

import b0.i2_2;

final class StateProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   final AttributeFilterView owner;

   StateProvider(AttributeFilterView owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final i2_2 invoke() {
      return AttributeFilterView.access$getViewModel(this.owner).getResultCount();
   }
}
