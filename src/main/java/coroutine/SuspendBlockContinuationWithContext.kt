/*
 * Runs a suspending receiver block once on a ContinuationImpl that carries baseContext, so code
 * inside the block sees that context. The label-driven invokeSuspend starts the block on the first
 * resume and reports its outcome to baseCompletion on the second. Any later resume raises an
 * error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Runs a suspend block on its receiver once, within the given context. */
class SuspendBlockContinuationWithContext<R, T>(
    internal val originalCompletion: Continuation<T>,
    internal val originalContext: CoroutineContext,
    baseCompletion: Continuation<Any?>,
    baseContext: CoroutineContext,
    internal val block: suspend R.() -> T,
    internal val receiver: R
) : ContinuationImpl(baseCompletion, baseContext) {

    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            // On the first resume the block gets this object as its continuation and may return a
            // value directly or a suspension marker.
            0 -> {
                label = 1
                result.getOrThrow()
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
            }
            // This branch runs only after the block suspended and later resumed this continuation.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
