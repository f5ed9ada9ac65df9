/*
 * Orders Selectable items by canEdit, descending, by comparing b to a; nulls rank lowest, so they
 * sort last.
 */
package app.checkout;

import java.util.Comparator;

import checkout.Selectable;
import kotlin.comparisons.ComparisonsKt;

public final class ReverseScoreComparatorA implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((Selectable)b).getCanEdit(), ((Selectable)a).getCanEdit());
   }
}
