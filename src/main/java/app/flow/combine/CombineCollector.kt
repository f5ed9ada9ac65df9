package app.flow.combine

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * Forwards one upstream flow into the shared channel; index names the slot in the latest array it
 * fills.
 */
internal class CombineCollector<T>(
    private val channel: Channel<IndexedValue<T?>>,
    private val index: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Send the value tagged with this collector's index, then yield
        // so that other coroutines get a chance to run.
        channel.send(IndexedValue(index, value))
        yield()
    }
}
