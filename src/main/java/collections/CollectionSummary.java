/*
 * Holds one collection's id, name, read-only flag and type, along with a selected flag. The
 * selected flag is the only field that can change after construction. CollectionList builds these
 * from list items and reads the selected flag in hasSelectedCollection.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.catalog.model.CollectionType;

public final class CollectionSummary {
    private final long id;
    @NotNull private final String name;
    private final boolean readOnly;
    private boolean selected;
    @NotNull private final CollectionType collectionType;

    /**
     * The null checks make construction fail at once on a null name or type, before any field is
     * set.
     */
    public CollectionSummary(long id, @NotNull String collectionName, boolean readOnly, boolean selected,
                             @NotNull CollectionType collectionType) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(collectionType, "collectionType");
        this.id = id;
        this.name = collectionName;
        this.readOnly = readOnly;
        this.selected = selected;
        this.collectionType = collectionType;
    }

    public final long getId() {
        return this.id;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }


    @NotNull
    public final CollectionType getCollectionType() {
        return this.collectionType;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isReadOnly() {
        return this.readOnly;
    }

    /**
     * Changing this flag changes what CollectionList.hasSelectedCollection reports.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
