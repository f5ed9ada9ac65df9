/*
 * Makes a group name comparable by its position in a ranking list. compareTo casts its argument
 * and delegates to compareGroup, which compares the two names' indexes in this instance's
 * groupRanks.
 */
package app.industrial;

import java.util.ArrayList;

public final class GroupRank implements Comparable {
   private final String group;
   private final ArrayList groupRanks;

   public GroupRank(String group, ArrayList groupRanks) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "group");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupRanks, "groupRanks");
      this.group = group;
      this.groupRanks = groupRanks;
   }

   @Override
   public int compareTo(Object other) {
      return this.compareGroup((GroupRank)other);
   }

   public int compareGroup(GroupRank other) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
      // indexOf gives -1 for a name that is not in the list, so unknown groups sort before every
      // listed one. With ranks [A, B], comparing B with A gives compare(1, 0) = 1. Only this
      // instance's list is consulted, never other's.
      return kotlin.jvm.internal.Intrinsics.compare(this.groupRanks.indexOf(this.group), this.groupRanks.indexOf(other.group));
   }

   public final String getGroup() {
      return this.group;
   }
}
