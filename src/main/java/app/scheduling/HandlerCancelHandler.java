/*
 * A one-argument cancellation callback that removes a pending Runnable from the HandlerContext's
 * handler, so a scheduled task never runs after its coroutine is cancelled. The cancellation cause
 * is ignored.
 */
package app.scheduling;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class HandlerCancelHandler extends Lambda implements Function1 {
    final HandlerContext handler;
    final Runnable task;

    @Override
    public Object invoke(Object cause) {
        this.cancel((Throwable)cause);
        return Unit.INSTANCE;
    }

    public final void cancel(Throwable it) {
        HandlerContext.access$getHandler$p(this.handler).removeCallbacks(this.task);
    }

    HandlerCancelHandler(HandlerContext handler, Runnable task) {
        // 1 is the arity of this Function1 lambda.
        super(1);
        this.handler = handler;
        this.task = task;
    }
}
