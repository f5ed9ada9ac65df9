/*
 * Maps three ItemType constants by ordinal to the case numbers 1, 2 and 3; every other ItemType
 * reads 0.
 */
package app.product.carousel;

import app.catalog.model.ItemType;

// Ordinal lookup used by switches over CollectionType
public final class ItemTypeMapping {
   public static final int[] $SwitchMap$collection$CollectionType;

   static {
      // Sized by ItemType.values() so every constant's ordinal is in range.
      int[] mapping = new int[ItemType.values().length];
      mapping[ItemType.CustomerCreatedCollection.ordinal()] = 1;
      mapping[ItemType.OrderedItems.ordinal()] = 2;
      mapping[ItemType.SavedPages.ordinal()] = 3;
      $SwitchMap$collection$CollectionType = mapping;
   }
}
