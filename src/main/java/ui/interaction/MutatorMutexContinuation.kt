package ui.interaction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

// Registers a mutator for the current job and runs the block under the mutex
internal suspend fun <T, R> CoroutineScope.runMutation(
    priority: MutatePriority,
    mutatorMutex: MutatorMutex,
    block: suspend T.() -> R,
    receiver: T,
): R {
    // The calling scope must have a Job, otherwise this throws.
    val mutator = Mutator(priority, this.coroutineContext[Job]!!)
    mutatorMutex.tryMutateOrCancel(mutator)
    return mutatorMutex.mutex.withLock {
        try {
            receiver.block()
        } finally {
            // Clears only if this mutator is still current, leaving any newer one in place.
            mutatorMutex.currentMutator.compareAndSet(mutator, null)
        }
    }
}
