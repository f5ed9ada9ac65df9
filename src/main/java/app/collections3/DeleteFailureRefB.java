/*
 * A separate bound reference to onDeleteFailure. Each instance calls the method on its own
 * presenter and yields Unit.
 */
package app.collections3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class DeleteFailureRefB extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        invokeHandler();
        return Unit.INSTANCE;
    }

    public final void invokeHandler() {
        ((CollectionCardPresenter) receiver).onDeleteFailure();
    }

    DeleteFailureRefB(CollectionCardPresenter owner) {
        // The owner passed here becomes the receiver that the handler casts.
        super(0, owner, CollectionCardPresenter.class, "onDeleteFailure", "onDeleteFailure()V", 0);
    }
}
