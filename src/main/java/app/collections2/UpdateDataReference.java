/*
 * Bound reference to CollectionPage.updateData, handed to the add-to-collection popover so that
 * each interaction can re-request the page's collection data with a list of follow-up actions.
 */
package app.collections2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class UpdateDataReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object collections) {
        // Any argument that is not an ArrayList fails here with a ClassCastException.
        updateCollections((ArrayList) collections);
        return Unit.INSTANCE;
    }

    public final void updateCollections(ArrayList collections) {
        Intrinsics.checkNotNullParameter(collections, "p0");
        ((CollectionPage)this.receiver).updateData(collections);
    }

    UpdateDataReference(CollectionPage page) {
        super(1, page, CollectionPage.class, "updateData", "updateData(Ljava/util/ArrayList;)V", 0);
    }
}
