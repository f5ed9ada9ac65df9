/*
 * Deferred action built by CreateCollectionCallbackHandler.createCollection that, when invoked,
 * runs the captured postSuccess and then the handler's hydratePopover.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class SequenceActionsReference extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        this.runSequence();
        return Unit.INSTANCE;
    }

    public final void runSequence() {
        CreateCollectionCallbackHandler.sequenceActions(this.postSuccess, this.owner);
    }

    final Function0 postSuccess;
    final CreateCollectionCallbackHandler owner;

    SequenceActionsReference(Function0 postSuccess, CreateCollectionCallbackHandler owner) {
        // No bound receiver is passed, so both captured values live in this class's own fields;
        // the remaining arguments are only reflection and equality metadata.
        super(0, Intrinsics.Kotlin.class, "sequenceActions", "onCreateSuccess$sequenceActions(Lkotlin/jvm/functions/Function0;Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CreateCustomerCollectionCallbackHandler;)V", 0);
        this.postSuccess = postSuccess;
        this.owner = owner;
    }
}
