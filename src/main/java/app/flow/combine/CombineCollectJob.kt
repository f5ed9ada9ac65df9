/*
 * Collects one flow into the shared channel. The finally block decrements the counter even on
 * failure or cancellation, and the job that brings it to zero closes the channel.
 */
package app.flow.combine

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> combineCollectJob(
    flows: Array<Flow<T>>,
    index: Int,
    remaining: AtomicInteger,
    channel: Channel<IndexedValue<T?>>
) {
    try {
        flows[index].collect(CombineCollector(channel, index))
    } finally {
        if (remaining.decrementAndGet() == 0) {
            channel.close()
        }
    }
}
