/*
 * Dispatches the item at a given index of a captured TitledContent list. A GroupedView goes to
 * access$drawOptionButton. Any other item with a non-empty title and either a meta value or
 * non-empty copy goes to access$drawFilterSection with no presenter. All other items produce no
 * call.
 */
package app.industrial;

import java.util.List;

public final class ItemListContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
   final List items;
   final AttributeFilterView owner;

   public ItemListContent(List items, AttributeFilterView owner) {
      super(4);
      this.items = items;
      this.owner = owner;
   }

   @Override
   public Object invoke(Object scope, Object index, Object composer, Object changed) {
      drawItem((androidx.compose.foundation.lazy.k_2)scope, ((Number)index).intValue(), (b0.q_2)composer, ((Number)changed).intValue());
      return kotlin.Unit.INSTANCE;
   }

   public final void drawItem(androidx.compose.foundation.lazy.k_2 $this$items, int index, b0.q_2 composer, int changed) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$items, "$this$items");
      // fold the scope and index change state into the flags
      if ((changed & 14) == 0) {
         // The bits under mask 14, and below those under mask 112, are filled only when the caller
         // left them zero; the results of composer.N and composer.l choose which of the two values
         // is added.
         changed |= composer.N($this$items) ? 4 : 2;
      }

      if ((changed & 112) == 0) {
         changed |= composer.l(index) ? 32 : 16;
      }

      // The body is skipped only when (changed & 731) equals 146 exactly and composer.D() is true.
      // Example: changed = 18 gives 18 ^ 146 = 128, so the item is always handled.
      if ((changed & 731 ^ 146) != 0 || !composer.D()) {
         // get throws IndexOutOfBoundsException for an index outside the list.
         TitledContent item = (TitledContent)this.items.get(index);
         int itemChanged = changed & 14;
         // itemFlags keeps only the low bits of changed and adds 16 or 32 according to
         // composer.N(item). Its own skip test then compares (itemFlags & 721) with 144.
         int itemFlags = (itemChanged & 112) == 0 ? itemChanged | (!composer.N(item) ? 16 : 32) : itemChanged;
         if ((itemFlags & 721 ^ 144) != 0 || !composer.D()) {
            if (item instanceof GroupedView) {
               AttributeFilterView.access$drawOptionButton(this.owner, (GroupedView)item, composer, 72);
            } else if (item instanceof TitledContent && item.getTitle().length() > 0 && (item.getMeta() != null || item.getCopy().length() > 0)) {
               AttributeFilterView.access$drawFilterSection(this.owner, item.getTitle(), item.getMeta(), item.getCopy(), (SiblingLinkPresenter)null, composer, 35840);
            }
         } else {
            composer.f();
         }
      } else {
         composer.f();
      }

   }
}
