/*
 * Create-collection callback that notifies a CollectionsCallback and then runs the caller's
 * success action.
 */
package app.collections2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CloseOnCreateCallback implements CreateCollectionCallback {
    @Override
    public void createCollection(long collectionId, String newCollectionName, Function0 postSuccess) {
        Intrinsics.checkNotNullParameter(newCollectionName, "newCollectionName");
        Intrinsics.checkNotNullParameter(postSuccess, "postSuccess");
        // Listeners hear about the change before postSuccess runs, so any follow-up work starts
        // after they have been notified.
        this.callback.onChanged();
        postSuccess.invoke();
    }

    private final CollectionsCallback callback;

    public CloseOnCreateCallback(CollectionsCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }
}
