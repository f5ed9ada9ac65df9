package app.collections2;

import app.catalog.model.CollectionType;

public final class DisplayTypeMap {
    // Maps a collection type's ordinal to its switch case number.
    public static final int[] collectionTypeSwitch;

    static {
        // Unset entries stay 0, so only OrderedCollection maps to 1 and every other type reads 0.
        int[] mapping = new int[CollectionType.values().length];
        mapping[CollectionType.OrderedCollection.ordinal()] = 1;
        collectionTypeSwitch = mapping;
    }
}
