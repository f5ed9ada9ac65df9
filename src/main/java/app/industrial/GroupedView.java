/*
 * Row for one catalog item under an attribute value id `key`. It also carries a `GroupRank`, built
 * from the item's grouping and an ordered name list, and a `SiblingLinkPresenter` that shares the
 * link map and link list passed in.
 */
package app.industrial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.data.CatalogItem;

public final class GroupedView extends TitledContent {
   private final long key;
   private final GroupRank groupRank;
   private final SiblingLinkPresenter links;

   public GroupedView(HashMap siblingLinkMap, long key, CatalogItem view, List siblingLinks, ArrayList groupRanks) {
      // `view` is dereferenced here, before its null check below runs.
      super(view.getName(), view.getThumbnail(), view.getSnippetText());
      Intrinsics.checkNotNullParameter(siblingLinkMap, "siblingLinkMap");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(siblingLinks, "siblingLinks");
      Intrinsics.checkNotNullParameter(groupRanks, "groupRanks");
      this.key = key;
      this.groupRank = new GroupRank(view.getGrouping(), groupRanks);
      this.links = new SiblingLinkPresenter(siblingLinkMap, key, siblingLinks);
   }

   public final SiblingLinkPresenter getLinks() {
      return this.links;
   }

   public final GroupRank getGroupRank() {
      return this.groupRank;
   }

   public final long getKey() {
      return this.key;
   }
}
