/*
 * Parses one collection entry of a list summary reply into immutable fields and substitutes a
 * default for each absent key: -1 for the id, an empty name, false for both flags and
 * Uninitialized for the type. A present value of the wrong JSON type still throws JSONException.
 */
package app.catalog.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectionListItem {
    private final long collectionId;
    private final String collectionName;
    private final boolean defaultCollection;
    private final CollectionType collectionType;
    private final boolean containsResource;

    /**
     * ListSummaryResponse builds one of these per list_summary element.
     */
    public CollectionListItem(JSONObject collectionJSON) throws JSONException {
        String collectionName;
        CollectionType collectionType;
        Intrinsics.checkNotNullParameter(collectionJSON, "collectionJSON");
        this.collectionId = collectionJSON.has("CollectionId") ? collectionJSON.getLong("CollectionId") : -1;
        if (collectionJSON.has("CollectionName")) {
            collectionName = collectionJSON.getString("CollectionName");
            Intrinsics.checkNotNullExpressionValue(collectionName, "{\n        collectionJSON.getString(\"CollectionName\")\n    }");
        } else {
            collectionName = "";
        }
        this.collectionName = collectionName;
        this.defaultCollection = collectionJSON.has("DefaultCollection") ? collectionJSON.getBoolean("DefaultCollection") : false;
        this.containsResource = collectionJSON.has("ContainsResource") ? collectionJSON.getBoolean("ContainsResource") : false;
        // Type names are matched exactly and case-sensitively. "SavedCollection" and
        // "CustomerCreatedCollection" map to their constants, while "OrderedCollection" or any
        // other text becomes Uninitialized, so this class never yields OrderedCollection.
        if (collectionJSON.has("CollectionType")) {
            String typeName = collectionJSON.getString("CollectionType");
            if (Intrinsics.areEqual(typeName, "SavedCollection")) {
                collectionType = CollectionType.SavedCollection;
            } else {
                collectionType = Intrinsics.areEqual(typeName, "CustomerCreatedCollection") ? CollectionType.CustomerCreatedCollection : CollectionType.Uninitialized;
            }
        } else {
            collectionType = CollectionType.Uninitialized;
        }
        this.collectionType = collectionType;
    }

    /**
     * Returns -1 when the JSON had no CollectionId, so callers can tell a missing id from one that
     * was sent.
     */
    public final long getCollectionId() {
        return this.collectionId;
    }

    public final String getCollectionName() {
        return this.collectionName;
    }

    public final CollectionType getCollectionType() {
        return this.collectionType;
    }

    public final boolean getContainsResource() {
        return this.containsResource;
    }

    public final boolean isDefaultCollection() {
        return this.defaultCollection;
    }
}
