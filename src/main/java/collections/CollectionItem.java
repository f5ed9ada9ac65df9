/*
 * Holds one collection's id, position, item count and type, with its name kept in a
 * MutableLiveData so observers can follow name changes. The constructor creates that holder lazily
 * through LiveDataFactory and then forces it at once by setting the initial name. Because
 * LiveData.setValue must run on the main thread, an instance has to be constructed there.
 */
package collections;

import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.catalog.model.CollectionType;

public final class CollectionItem {
    private long collectionId;
    @NotNull
    private final Lazy nameLiveData;
    @NotNull
    private CollectionType collectionType;
    private final int count;
    private final int position;

    public final long getCollectionId() {
        return this.collectionId;
    }

    @NotNull
    public final MutableLiveData<String> getNameLiveData() {
        // The first call runs LiveDataFactory to create the holder, and every later call returns
        // that same instance.
        return (MutableLiveData<String>) this.nameLiveData.getValue();
    }

    @NotNull
    public final CollectionType getCollectionType() {
        return this.collectionType;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getPosition() {
        return this.position;
    }

    public CollectionItem(long collectionId, @NotNull String collectionName, int position, int count, @NotNull CollectionType collectionType) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(collectionType, "collectionType");
        this.collectionId = collectionId;
        this.position = position;
        this.count = count;
        this.collectionType = collectionType;
        this.nameLiveData = LazyKt.lazy(LiveDataFactory.instance);
        // This call creates the LiveData at once, so the lazy holder is filled during
        // construction.
        this.getNameLiveData().setValue(collectionName);
    }
}
