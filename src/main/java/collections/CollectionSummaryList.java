/*
 * Keeps its own ArrayList of CollectionItem objects copied from an input list, with lookup by
 * collection id.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionSummaryList {
    @NotNull
    private final ArrayList<CollectionItem> items;

    @Nullable
    public final CollectionItem findById(long id) {
        Iterator iterator = ((Iterable) this.items).iterator();

        CollectionItem item;
        do {
            if (!iterator.hasNext()) {
                return (CollectionItem) null;
            }

            Object element = iterator.next();
            item = (CollectionItem) element;
        } while (item.getCollectionId() != id);

        return item;
    }

    @NotNull
    public final ArrayList<CollectionItem> getItems() {
        // Returns the live list rather than a copy, and CollectionSaveState.sortCollections sorts
        // it in place.
        return this.items;
    }

    public CollectionSummaryList(@NotNull List inputSummaries) {
        Intrinsics.checkNotNullParameter(inputSummaries, "inputSummaries");
        // The items are copied into a new list, so later changes to inputSummaries do not affect
        // it, though the item objects themselves are shared.
        this.items = new ArrayList();
        Iterator iterator = inputSummaries.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            CollectionItem item = (CollectionItem) element;
            this.getItems().add(item);
        }

    }
}
