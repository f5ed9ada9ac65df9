package app.flow.combine

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Emits transform of the latest value from every flow once each flow has emitted at least once;
 * returns when all flows complete and the channel closes.
 */
internal suspend fun <T, R> CoroutineScope.combineMainJob(
    flows: Array<Flow<T>>,
    arg: () -> Array<T?>?,
    transform: suspend FlowCollector<R>.(Array<T?>) -> Unit,
    downstream : FlowCollector<R>
) {
    val size = flows.size
    if (size == 0) return
    // The current latest element from each `Flow`.
    val latest: Array<T?> = arrayOfNulls(size)
    // The Uninitialized marker tells a slot that never received a value apart from one holding a
    // real null.
    @Suppress("UNCHECKED_CAST")
    latest.fill(Uninitialized as T?)
    // Channel used as a queue for the values sent by the collectors below
    val channel = Channel<IndexedValue<T?>>(size)
    // Number of collectors that are still running; the last one closes the channel
    val awaitingSinks = AtomicInteger(size)
    // Next, launch one coroutine on each Flow in the list
    for (i in 0 until size) {
        launch {
            combineCollectJob(flows, i, awaitingSinks, channel)
        }
    }
    // Stores, for each position in the latest array, the iteration id in
    // which a value was last received for it.
    val pos = ByteArray(size)
    // Current iteration id. If a position already carries this id, the
    // remaining values are left for the next iteration.
    var next: Byte = 1
    // Counts how many positions in the latest array are still
    // uninitialized as opposed to filled with values.
    var unset = size
    // Wait for the first value; null once the channel is closed.
    var receiver = channel.receiveCatching().getOrNull()
    // next starts at 1 so the zeroed pos array matches no slot at first; the Byte id wraps from
    // 127 to -128 and repeats every 256 batches.
    while (receiver != null) {
        // Consume the messages present in the channel, keeping the
        // most recent value of each position.
        var cursor: IndexedValue<T?>? = receiver
        // A repeated index ends the batch only after its newer value is stored, so the older value
        // is never emitted: with A1 and A2 queued together, A2 is stored and the batch stops.
        do {
            // Dereference the non-nullable value from the list
            val value = cursor!!
            // Retrieve the position from the value
            val fl = value.index
            // Retrieve the current value from that position
            val sl = latest[fl]
            // Store the new value at that position
            latest[fl] = value.value
            // If the stored value was the uninitialized one then its the first
            // time this position has its value set so we decrement the counter
            if (sl === Uninitialized) unset--
            // If the position was already touched during the current iteration
            // stop consuming and handle what has been collected
            if (pos[fl] == next) break
            // Otherwise this position hasn't been seen this iteration so
            // we can mark it using the iteration id
            pos[fl] = next
            // See if there is another element to process without suspending
            cursor = channel.tryReceive().getOrNull()
        } while (cursor != null)
        // Only emit once every position has received a value.
        if (unset == 0) {
            // Now lets capture the array currently being tracked
            val args = arg()
            if (args == null) { //If there arent args then we can just emit the cache
                // Send the latest output to the collector
                transform(downstream, latest)
            } else { // If there are args then we need to copy into them
                // before emitting it as the array
                latest.copyInto(args)
                // Send the latest output to the collector
                transform(downstream, args)
            }
        }
        // Increment the iteration id; it wraps around as a Byte.
        next++
        // Wait for the next value; null once the channel is closed.
        receiver = channel.receiveCatching().getOrNull()
    }


}
