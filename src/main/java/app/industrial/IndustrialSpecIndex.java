/*
 * Holds the attribute value queries for one spec id and lines them up with a FlowSectionData tree.
 * load first maps every child id to a DynamicPageLinkHolder for that child's link. It then copies
 * each child's list position into the matching values and sorts the values by that position. The
 * value list and the map are returned directly, so callers see the reordered list after load, and
 * getValueIds lists query ids in the current order.
 */
package app.industrial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.flow.FlowSectionData;

public final class IndustrialSpecIndex {
   public static final QueryJsonParser factory = new QueryJsonParser(null);
   private final long id;
   private final ArrayList specValues;
   private final SearchQuery sharedArgs;
   /**
    * Maps child ids to DynamicPageLinkHolder objects and is filled by load. Nothing removes
    * entries, so repeated loads add to the map or overwrite existing keys.
    */
   private final HashMap indexMap;

   public IndustrialSpecIndex(long id, ArrayList specValues, SearchQuery sharedCountArguments) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(specValues, "SpecValueIndustrialInfoQueries");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedCountArguments, "sharedCountArguments");
      this.id = id;
      this.specValues = specValues;
      this.sharedArgs = sharedCountArguments;
      // The map starts empty and stays empty until load runs.
      this.indexMap = new HashMap();
   }

   private final void indexChildren(FlowSectionData spec) {
      Iterator iterator = spec.getChildren().iterator();

      while(iterator.hasNext()) {
         FlowSectionData child = (FlowSectionData)iterator.next();
         HashMap indexMap = this.indexMap;
         Long childId = child.getId();
         long key;
         // A null child id is stored under key 0, so several children without ids overwrite one
         // another and only the last one's link remains.
         if (childId == null) {
            key = 0L;
         } else {
            key = childId;
         }

         indexMap.put(key, new DynamicPageLinkHolder(child.getLink()));
      }

   }

   /**
    * Records each child's position keyed by its Long id, null included, then gives every value
    * whose query id is a key that position as its selected index. Values with no matching child
    * keep their earlier index. Example: child ids 7 then 3 give {7:0, 3:1}, so a value for 3 gets
    * index 1 and sorts after the value for 7.
    */
   private final void sortByChildOrder(FlowSectionData spec) {
      HashMap positions = new HashMap();
      Iterable children = spec.getChildren();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(children, "spec.children");
      int index = 0;
      Iterator childIterator = children.iterator();

      while(childIterator.hasNext()) {
         Object child = childIterator.next();
         int next = index + 1;
         // The counter wrapping past Integer.MAX_VALUE would turn negative; throwIndexOverflow
         // throws instead of letting a negative position be stored.
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
         }

         Long childId = ((FlowSectionData)child).getId();
         // For a duplicate id the later position wins, because put overwrites the earlier one.
         positions.put(childId, index);
         index = next;
      }

      Iterator valueIterator = this.specValues.iterator();

      while(valueIterator.hasNext()) {
         AttributeValueSelection value = (AttributeValueSelection)valueIterator.next();
         if (positions.containsKey(value.getQueryId())) {
            Integer position = (Integer)positions.get(value.getQueryId());
            int selectedIndex;
            if (position == null) {
               selectedIndex = -1;
            } else {
               selectedIndex = position;
            }

            value.setSelectedIndex(selectedIndex);
         }
      }

      List specValues = this.specValues;
      // Lists of zero or one element are left as they are. Longer lists are sorted in place by
      // selected index, and the stable sort keeps the existing order among equal indexes.
      if (specValues.size() > 1) {
         kotlin.collections.CollectionsKt.sortWith(specValues, new SiblingOrderComparator());
      }

   }

   /**
    * Query ids come out in the list's current order, so a call made after load reflects the sort.
    * The result list is presized to the value count.
    */
   public final List getValueIds() {
      Iterable specValues = this.specValues;
      ArrayList ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(specValues, 10));
      Iterator iterator = specValues.iterator();

      while(iterator.hasNext()) {
         ids.add(((AttributeValueSelection)iterator.next()).getQueryId());
      }

      return ids;
   }

   public final long getId() {
      return this.id;
   }

   public final SearchQuery getSharedArgs() {
      return this.sharedArgs;
   }

   public final ArrayList getSpecValues() {
      return this.specValues;
   }

   public final HashMap getIndexMap() {
      return this.indexMap;
   }

   /**
    * Both steps read spec.getChildren, so spec must have a non-null child list.
    */
   public final void load(FlowSectionData spec) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(spec, "spec");
      this.indexChildren(spec);
      this.sortByChildOrder(spec);
   }
}
