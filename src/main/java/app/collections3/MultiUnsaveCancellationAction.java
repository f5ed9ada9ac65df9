/*
 * Function reference that calls onMultiUnsaveCancellation on the CollectionCardPresenter it was
 * built for each time it is invoked with no arguments, and returns Unit.
 */
package app.collections3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class MultiUnsaveCancellationAction extends FunctionReferenceImpl implements Function0
{
    @Override
    public Object invoke() {
        performMultiUnsaveCancellation();
        return Unit.INSTANCE;
    }

    public final void performMultiUnsaveCancellation() {
        ((CollectionCardPresenter) receiver).onMultiUnsaveCancellation();
    }

    MultiUnsaveCancellationAction(CollectionCardPresenter owner)
    {
        // The owner becomes the bound receiver; arity 0 and the name and signature strings
        // describe the referenced method.
        super(0, owner, CollectionCardPresenter.class, "onMultiUnsaveCancellation", "onMultiUnsaveCancellation()V", 0);
    }
}
