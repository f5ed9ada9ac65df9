package ui.interaction

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** How strongly a mutation holds on: a new one cancels the current one unless that one is stronger. */
enum class MutatePriority {
    Default, UserInput, PreventUserInput
}

/** One running mutation: its priority and the job that runs it. */
internal class Mutator(val priority: MutatePriority, val job: Job) {
    fun canInterrupt(other: Mutator) = priority >= other.priority

    fun cancel() = job.cancel()
}

/**
 * Lets one mutation run at a time: a new mutation of equal or higher priority cancels the current
 * one and then waits on [mutex] for it to end.
 */
class MutatorMutex {
    internal val currentMutator = AtomicReference<Mutator?>(null)
    internal val mutex = Mutex()

    internal fun tryMutateOrCancel(mutator: Mutator) {
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator == null || mutator.canInterrupt(oldMutator)) {
                if (currentMutator.compareAndSet(oldMutator, mutator)) {
                    oldMutator?.cancel()
                    return
                }
            } else {
                throw kotlinx.coroutines.CancellationException("Current mutation had a higher priority")
            }
        }
    }
}

/** How long a press waits before it shows, so that a scroll that starts at once shows none. */
internal val TapIndicationDelay: Long = android.view.ViewConfiguration.getTapTimeout().toLong()
