package app.scheduling;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

/**
 * A main dispatcher that runs its blocks on a Handler. The immediate form runs a block in place when
 * the caller is already on the handler's thread.
 */
public final class HandlerContext extends HandlerDispatcher {
    private final Handler handler;
    private final String name;
    private final boolean immediate;
    private HandlerContext immediateContext;

    public HandlerContext(Handler handler, String name) {
        this(handler, name, false);
    }

    private HandlerContext(Handler handler, String name, boolean immediate) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.immediate = immediate;
    }

    public static final Handler access$getHandler$p(HandlerContext context) {
        return context.handler;
    }

    @Override
    public HandlerContext getImmediate() {
        if (immediate) {
            return this;
        }
        if (immediateContext == null) {
            immediateContext = new HandlerContext(handler, name, true);
        }
        return immediateContext;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return !immediate || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        DispatchTask task = new DispatchTask(continuation, this);
        handler.postDelayed(task, Math.min(timeMillis, Long.MAX_VALUE / 2));
        continuation.invokeOnCancellation(new HandlerCancelHandler(this, task));
    }

    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        handler.postDelayed(block, Math.min(timeMillis, Long.MAX_VALUE / 2));
        return new HandlerRemoval(this, block);
    }

    @Override
    public String toString() {
        String base = name != null ? name : handler.toString();
        return immediate ? base + ".immediate" : base;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HandlerContext && ((HandlerContext) other).handler == handler
                && ((HandlerContext) other).immediate == immediate;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(handler);
    }
}
