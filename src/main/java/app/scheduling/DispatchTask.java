/*
 * A Runnable that resumes a suspended coroutine continuation with Unit. It passes the
 * HandlerContext as the dispatcher, so the continuation runs directly on the thread executing this
 * task instead of being dispatched a second time.
 */
package app.scheduling;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

public final class DispatchTask implements Runnable {
    final CancellableContinuation target;
    final HandlerContext block;

    @Override
    public final void run() {
        this.target.resumeUndispatched(this.block, Unit.INSTANCE);
    }

    public DispatchTask(CancellableContinuation target, HandlerContext block) {
        this.target = target;
        this.block = block;
    }
}
