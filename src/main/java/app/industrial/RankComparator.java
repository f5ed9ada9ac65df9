package app.industrial;

import java.util.Comparator;

/**
 * Orders grouped views by groupRank, passing both values to kotlin.comparisons.ComparisonsKt.compareValues.
 */
public final class RankComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((GroupedView)first).getGroupRank(), ((GroupedView)second).getGroupRank());
   }
}
