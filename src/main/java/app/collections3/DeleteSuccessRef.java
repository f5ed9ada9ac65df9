/*
 * Lets a presenter's onDeleteSuccess be passed around as a no-argument Kotlin function. invoke
 * runs it on the bound presenter and returns Unit.
 */
package app.collections3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class DeleteSuccessRef extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        invokeHandler();
        return Unit.INSTANCE;
    }

    public final void invokeHandler() {
        ((CollectionCardPresenter) receiver).onDeleteSuccess();
    }

    DeleteSuccessRef(CollectionCardPresenter owner) {
        // Arity 0 matches the empty invoke.
        super(0, owner, CollectionCardPresenter.class, "onDeleteSuccess", "onDeleteSuccess()V", 0);
    }
}
