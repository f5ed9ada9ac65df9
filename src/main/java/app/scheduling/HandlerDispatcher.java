/*
 * An abstract coroutine dispatcher for the main thread that also implements Delay. Timeout
 * scheduling is handed to Delay's default implementation, and subclasses supply an immediate
 * variant through getImmediate. Construction goes through the public marker constructor, which
 * chains to the private one.
 */
package app.scheduling;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {
    private HandlerDispatcher() {
    }


    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        // Uses the Delay interface's default behaviour rather than scheduling on a handler.
        return Delay.DefaultImpls.invokeOnTimeout(this, timeMillis, block, context);
    }

    public abstract HandlerDispatcher getImmediate();

    /**
     * The marker carries no data; it only gives the private constructor a public entry point.
     */
    public HandlerDispatcher(DefaultConstructorMarker marker) {
        this();
    }
}
