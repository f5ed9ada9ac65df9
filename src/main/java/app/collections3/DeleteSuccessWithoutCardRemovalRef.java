/*
 * Binds CollectionCardPresenter.onDeleteSuccessWithoutCardRemoval to one presenter as a
 * no-argument Kotlin function. Invoking it runs that method on the stored receiver and returns
 * Unit.
 */
package app.collections3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class DeleteSuccessWithoutCardRemovalRef extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        invokeHandler();
        return Unit.INSTANCE;
    }

    public final void invokeHandler() {
        ((CollectionCardPresenter) receiver).onDeleteSuccessWithoutCardRemoval();
    }

    DeleteSuccessWithoutCardRemovalRef(CollectionCardPresenter owner) {
        // The owner becomes the receiver cast in invokeHandler.
        super(0, owner, CollectionCardPresenter.class, "onDeleteSuccessWithoutCardRemoval", "onDeleteSuccessWithoutCardRemoval()V", 0);
    }
}
