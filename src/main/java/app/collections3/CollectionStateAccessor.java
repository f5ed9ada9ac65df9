/*
 * Gives instance access to state that CustomerCollectionView holds in static members: its lock
 * object and the suggestion request count, which can be read and set.
 */
package app.collections3;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CollectionStateAccessor {
    public final Object getCollectionState() {

        return CustomerCollectionView.getLock();
    }

    public final int getCollectionCount() {

        return CustomerCollectionView.getSuggestionRequestCount();
    }

    public final void setCollectionCount(int count) {

        CustomerCollectionView.setSuggestionRequestCount(count);
    }

    private CollectionStateAccessor() {
    }

    /**
     * The marker argument is ignored; this is the public route to the private constructor.
     */
    public CollectionStateAccessor(DefaultConstructorMarker $constructor_marker) {

        this();
    }
}
