/*
 * Orders AttributeValueSelection items by ascending selected index, the order IndustrialSpecIndex
 * sorts its values into after load.
 */
package app.industrial;

import java.util.Comparator;

public final class SiblingOrderComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return kotlin.comparisons.ComparisonsKt.compareValues(((AttributeValueSelection)first).getSelectedIndex(), ((AttributeValueSelection)second).getSelectedIndex());
   }
}
