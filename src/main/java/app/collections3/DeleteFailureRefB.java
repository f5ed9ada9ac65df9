package app.collections3;

import bc.Function0;
import cc.FunctionReferenceImpl;
import ob.Unit;

/**
 * Exposes onDeleteFailure of the given presenter as a no-argument Function0 callback.
 */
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
        super(0, owner, CollectionCardPresenter.class, "onDeleteFailure", "onDeleteFailure()V", 0);
    }
}
