/*
 * Create-collection callback that defers its success work until the popover data has been
 * refreshed. createCollection hands refreshPopover a SequenceActionsReference. When the refresh
 * invokes it, the caller's postSuccess runs first and hydratePopover runs second.
 */
package app.collections2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CreateCollectionCallbackHandler implements CreateCollectionCallback {
    /**
     * Static entry point that SequenceActionsReference calls, because invokeActions is private.
     */
    public static final void sequenceActions(Function0 postSuccess, CreateCollectionCallbackHandler handler) {
        invokeActions(postSuccess, handler);
    }

    private static final void invokeActions(Function0 postSuccess, CreateCollectionCallbackHandler handler) {
        postSuccess.invoke();
        // Hydration runs after postSuccess, so it sees whatever state the success action left
        // behind.
        handler.hydratePopover.invoke();
    }

    @Override
    public void createCollection(long collectionId, String newCollectionName, Function0 postSuccess) {
        Intrinsics.checkNotNullParameter(newCollectionName, "newCollectionName");
        Intrinsics.checkNotNullParameter(postSuccess, "postSuccess");
        this.refreshPopover.invoke(new SequenceActionsReference(postSuccess, this));
    }

    private final Function1 refreshPopover;
    private final Function0 hydratePopover;

    public CreateCollectionCallbackHandler(Function1 refreshPopoverData, Function0 hydrateNewPopoverWithData) {
        Intrinsics.checkNotNullParameter(refreshPopoverData, "refreshPopoverData");
        Intrinsics.checkNotNullParameter(hydrateNewPopoverWithData, "hydrateNewPopoverWithData");
        this.refreshPopover = refreshPopoverData;
        this.hydratePopover = hydrateNewPopoverWithData;
    }
}
