/*
 * Pairs a CollectionSummaryList of collection items with a list of ResourceEntry records, one per
 * resource. getOrCreateUnsaveModel returns the stored entry for a resource id or appends a new
 * one, so repeated calls for one id share one object. sortCollections reorders the summary list's
 * own items in place, and getCollections returns that same list.
 */
package collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionSaveState {
    @NotNull
    private final CollectionSummaryList summaries;
    /**
     * Resources together with the ids of the collections that contain them
     */
    @NotNull
    private final ArrayList unsaveModels;

    @NotNull
    public final CollectionSummaryList getSummaries() {
        return this.summaries;
    }

    @NotNull
    public final ArrayList<CollectionItem> getCollections() {
        return this.summaries.getItems();
    }

    @NotNull
    public final ResourceEntry getOrCreateUnsaveModel(@NotNull String resourceId, @NotNull String resourceFriendlyName, boolean saved) {
        Intrinsics.checkNotNullParameter(resourceId, "resourceId");
        Intrinsics.checkNotNullParameter(resourceFriendlyName, "resourceFriendlyName");
        Iterator iterator = ((Iterable) unsaveModels).iterator();

        ResourceEntry found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            Object element = iterator.next();
            if (Intrinsics.areEqual(((ResourceEntry) element).getResourceId(), resourceId)) {
                found = (ResourceEntry) element;
                break;
            }
        } while (true);

        ResourceEntry entry = found;
        if (entry == null) {
            // A new entry starts with an empty id list, so its getContainingCount is 0.
            ArrayList containingCollectionIds = new ArrayList();
            entry = new ResourceEntry(resourceId, saved, resourceFriendlyName, containingCollectionIds);
            // The new entry is stored so that the next call for this id finds it instead of
            // creating another.
            unsaveModels.add(entry);
        }

        return entry;
    }

    @NotNull
    public final ArrayList getUnsaveModels() {
        return this.unsaveModels;
    }

    public final void sortCollections() {
       // Sorts the shared items in place by their current name values, and compareValues orders a
       // null name before any non-null name.
       CollectionsKt.sortWith(this.getCollections(), new NameComparator());
    }

    public CollectionSaveState(@NotNull List inputSummaries, @NotNull List inputUnsaveModels) {
        Intrinsics.checkNotNullParameter(inputSummaries, "inputSummaries");
        Intrinsics.checkNotNullParameter(inputUnsaveModels, "inputUnsaveModels");
        this.summaries = new CollectionSummaryList(inputSummaries);
        // Entries are copied into a list owned by this object, so later adds do not change
        // inputUnsaveModels. An element that is not a ResourceEntry fails the cast below.
        this.unsaveModels = new ArrayList();
        Iterator iterator = inputUnsaveModels.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            ResourceEntry entry = (ResourceEntry) element;
            this.getUnsaveModels().add(entry);
        }

    }
}
