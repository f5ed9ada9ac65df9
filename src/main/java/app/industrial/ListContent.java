/*
 * Given the scope object, passes the item count and an ItemListContent built over the captured
 * list to its e method. It then hands ComposableSingletons' shared lambda to i0_2.a, and the two
 * calls run in that order.
 */
package app.industrial;

import java.util.ArrayList;
import java.util.List;

final class ListContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   final ArrayList items;
   final AttributeFilterView owner;

   ListContent(ArrayList items, AttributeFilterView owner) {
      super(1);
      this.items = items;
      this.owner = owner;
   }

   @Override
   public Object invoke(Object scope) {
      buildList((androidx.compose.foundation.lazy.j0_2)scope);
      return kotlin.Unit.INSTANCE;
   }

   public final void buildList(androidx.compose.foundation.lazy.j0_2 $this$LazyColumn) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$LazyColumn, "$this$LazyColumn");
      List items = this.items;
      AttributeFilterView owner = this.owner;
      // The count comes from the same list ItemListContent indexes, so each index it receives is
      // in range as long as the list is not changed in between.
      $this$LazyColumn.e(items.size(), null, i0.f_2.c(-985537599, true, new ItemListContent(items, owner)));
      androidx.compose.foundation.lazy.i0_2.a($this$LazyColumn, null, ComposableSingletons.instance.getItemContent(), 1, null);
   }
}
