/*
 * Row-indexed read and removal of collections.
 */
package app.collections2;

import collections.CollectionItem;

public interface CollectionLookup {
   CollectionItem getCollection(int row);

   void removeCollection(int row);
}
