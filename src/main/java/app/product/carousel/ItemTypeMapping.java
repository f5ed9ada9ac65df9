package app.product.carousel;

import collection.CollectionType;

// Ordinal lookup used by switches over CollectionType
public final class ItemTypeMapping {
   /**
    * Values 1 to 3 are the switch labels; constants not listed stay 0 and match no case.
    */
   public static final int[] $SwitchMap$collection$CollectionType;

   static {
      int[] mapping = new int[CollectionType.values().length];
      mapping[CollectionType.CustomerCreatedCollection.ordinal()] = 1;
      mapping[CollectionType.OrderedItems.ordinal()] = 2;
      mapping[CollectionType.SavedPages.ordinal()] = 3;
      $SwitchMap$collection$CollectionType = mapping;
   }
}
