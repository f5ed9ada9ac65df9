/*
 * Callback receiving a new collection's id, name and success action.
 */
package app.collections2;

import kotlin.jvm.functions.Function0;

public interface CreateCollectionCallback {
   void createCollection(long collectionId, String newCollectionName, Function0 postSuccess);
}
