package app.industrial;

import java.util.ArrayList;

public final class GroupRank implements Comparable {
   private final String group;
   private final ArrayList groupRanks;

   public GroupRank(String group, ArrayList groupRanks) {
      cc.r_2.e(group, "group");
      cc.r_2.e(groupRanks, "groupRanks");
      this.group = group;
      this.groupRanks = groupRanks;
   }

   @Override
   public int compareTo(Object other) {
      return this.compareGroup((GroupRank)other);
   }

   /**
    * Ranks by position in groupRanks. A group missing from that list gets indexOf -1, so all such
    * groups share one rank.
    */
   public int compareGroup(GroupRank other) {
      cc.r_2.e(other, "other");
      return cc.r_2.f(this.groupRanks.indexOf(this.group), this.groupRanks.indexOf(other.group));
   }

   public final String getGroup() {
      return this.group;
   }
}
