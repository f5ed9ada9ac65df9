/*
 * Function0 wrapper that lets a Kotlin-style callback trigger
 * ScrollableItemsTablePresenter.requestNextBatch. invoke delegates to resetHeader, which makes
 * only that call.
 */
package app.table.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that runs requestNextBatch on its presenter and returns Unit.
 */
final class ResetPivotHeaderAction extends Lambda<Unit> implements Function0<Unit> {
    final ScrollableItemsTablePresenter owner;

    public final void resetHeader() {
        this.owner.requestNextBatch();
    }

    @Override
    public Unit invoke() {
        resetHeader();
        return Unit.INSTANCE;
    }

    ResetPivotHeaderAction(ScrollableItemsTablePresenter scrollableItemsTablePresenter) {
        // super(0) declares an arity of zero, matching Function0.
        super(0);
        this.owner = scrollableItemsTablePresenter;
    }
}
