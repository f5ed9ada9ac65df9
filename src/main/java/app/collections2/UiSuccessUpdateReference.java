/*
 * Success callback passed by RenameCollectionAction; invoking it runs
 * UnsaveCollectionPopover.wrappedUiSucessUpdate for the popover it holds.
 */
package app.collections2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class UiSuccessUpdateReference extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        this.updateUi();
        return Unit.INSTANCE;
    }

    public final void updateUi() {
        UnsaveCollectionPopover.wrappedUiSucessUpdate(this.owner);
    }

    final UnsaveCollectionPopover owner;

    UiSuccessUpdateReference(UnsaveCollectionPopover owner) {
        // No receiver is passed to super, so the popover is kept in owner; the other arguments are
        // only reflection and equality metadata.
        super(0, Intrinsics.Kotlin.class, "wrappedUiSucessUpdate", "createPopoverRows$wrappedUiSucessUpdate(Lcom/drabetia/drabetia_carr_app/architecture/CustomerCollections/CustomerCollectionsUnsaveSummaryPopoverController;)V", 0);
        this.owner = owner;
    }
}
