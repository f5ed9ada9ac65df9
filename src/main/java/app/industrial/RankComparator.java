package app.industrial;

import java.util.Comparator;

/**
 * Orders grouped views by groupRank, passing both values to rb.a_2.a.
 */
public final class RankComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return rb.a_2.a(((GroupedView)first).getGroupRank(), ((GroupedView)second).getGroupRank());
   }
}
