/*
 * Records a resource id, a saved flag and the ids of the collections that contain the resource.
 * removeFromCollection logs an analytics event first. Only when the collection id is in the list
 * does it post a server delete request onto the current activity's UI thread, with a
 * RemoveCollectionHandler carrying the success and failure callbacks. The friendly name given to
 * the constructors is not stored.
 */
package collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.List;

import app.analytics.AnalyticsEvents;
import app.network.ServerRequests;

public final class ResourceEntry {
    @NotNull
    private final String resourceId;
    private final boolean saved;
    @NotNull
    private final List<Long> containingCollectionIds;

    @NotNull
    public final String getResourceId() {
        return this.resourceId;
    }

    public final int getContainingCount() {
        // Counts ids in the shared list, so the count changes whenever that list changes.
        return this.containingCollectionIds.size();
    }

    public final boolean isSaved() {
        return this.saved;
    }

    @NotNull
    public final List<Long> getContainingCollectionIds() {
        return this.containingCollectionIds;
    }

    public final void removeFromCollection(final long collectionId, @NotNull String collectionName, @NotNull final Function0 uiSuccessUpdate, @NotNull final Function0 uiFailureUpdate) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(uiSuccessUpdate, "uiSuccessUpdate");
        Intrinsics.checkNotNullParameter(uiFailureUpdate, "uiFailureUpdate");
        // The event is logged before the membership check, so it fires even when no request is
        // sent.
        AnalyticsEvents.unsaveFromCollection(collectionName, this.resourceId, (String)null);
        // The long is boxed to Long, so list elements match by value.
        if (this.containingCollectionIds.contains(collectionId)) {
            // This captures the entry for the anonymous Runnable, which needs a final reference.
            final ResourceEntry entry = this;
            MainActivity.getCurrentActivity().runOnUiThread((Runnable)(new Runnable() {
                public final void run() {
                    ServerRequests.deleteCollectionItem(entry.getResourceId(), collectionId, new RemoveCollectionHandler(entry, collectionId,
                            uiSuccessUpdate, uiFailureUpdate));
                }
            }));
        }

    }

    public ResourceEntry(@NotNull String resourceId, boolean saved, @Nullable String resourceFriendlyName, @NotNull List containingCollectionIds) {
        Intrinsics.checkNotNullParameter(resourceId, "resourceId");
        Intrinsics.checkNotNullParameter(containingCollectionIds, "containingCollectionIds");
        this.resourceId = resourceId;
        this.saved = saved;
        // The list is kept by reference, so the caller and this entry see the same ids.
        this.containingCollectionIds = containingCollectionIds;
    }

    // Default-argument constructor: bit 4 of the mask drops the friendly name
    public ResourceEntry(String resourceId, boolean saved, String resourceFriendlyName, List containingCollectionIds, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 4 passes a null name, while a mask of 0 passes
        // resourceFriendlyName through.
        this(resourceId, saved, (defaultsMask & 4) != 0 ? null : resourceFriendlyName, containingCollectionIds);
    }
}
