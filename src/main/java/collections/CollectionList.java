/*
 * Builds a list of CollectionSummary objects from a ListSummaryResponse. It offers lookup by id
 * and a check for whether any entry is selected. The constructor delegates to loadData, and each
 * loadData call swaps in a brand-new ArrayList. A list obtained earlier from getCollections
 * therefore keeps the old entries.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import app.catalog.model.CollectionListItem;
import app.catalog.model.ListSummaryResponse;

public final class CollectionList {
    @NotNull
    private ArrayList<CollectionSummary> collections;

    @Nullable
    public final CollectionSummary findCollection(@Nullable Long collectionId) {
        CollectionSummary result;
        if (collectionId != null) {
            Iterator iterator = ((Iterable) this.collections).iterator();

            CollectionSummary summary;
            do {
                if (!iterator.hasNext()) {
                    result = (CollectionSummary) null;
                    return result;
                }

                Object element = iterator.next();
                summary = (CollectionSummary) element;
            } while (summary.getId() != collectionId.longValue());

            result = summary;
        } else {
            result = (CollectionSummary) null;
        }

        return result;
    }

    @NotNull
    public final ArrayList<CollectionSummary> getCollections() {
        return this.collections;
    }

    /**
     * Returns true at the first selected summary, and an empty list gives false.
     */
    public final boolean hasSelectedCollection() {
        Iterator iterator = ((Iterable) this.collections).iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            CollectionSummary summary = (CollectionSummary) element;
            if (summary.isSelected()) {
                return true;
            }
        }

        return false;
    }

    public final void loadData(@NotNull ListSummaryResponse data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // A fresh list replaces the old one, so loading twice does not add duplicates.
        this.collections = new ArrayList();
        Iterator iterator = data.getListSummaries().iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            CollectionListItem item = (CollectionListItem) element;
            // The item's default-collection flag becomes readOnly, and its containsResource flag
            // becomes the summary's selected state.
            this.getCollections().add(new CollectionSummary(item.getCollectionId(), item.getCollectionName(), item.isDefaultCollection(),
                                item.getContainsResource(), item.getCollectionType()));
        }

    }

    public CollectionList(@NotNull ListSummaryResponse data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.collections = new ArrayList();
        this.loadData(data);
    }
}
