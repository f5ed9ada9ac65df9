/*
 * Starts a suspending receiver block once as a restricted continuation, which has no coroutine
 * context of its own. invokeSuspend moves a label from start to running to done and passes the
 * block's outcome to baseCompletion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/** Runs a suspend block on its receiver once, as a restricted continuation. */
class SuspendBlockContinuation<R, T>(
    internal val originalCompletion: Continuation<T>,
    baseCompletion: Continuation<Any?>,
    internal val block: suspend R.() -> T,
    internal val receiver: R
) : RestrictedContinuationImpl(baseCompletion) {

    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // Rethrows a failure handed in before the start, so the block never runs on a
                // failed resume.
                result.getOrThrow()
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // A suspended block resumes here, and its value or exception becomes this
                // coroutine's result.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
