// Stands in for kotlinx.coroutines.channels.ChannelKt under its short, renamed name: b is Channel(...)
// with the defaults of the bits set in mask (capacity, onBufferOverflow, onUndeliveredElement).
package nc;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class s_2 {
    private s_2() {}

    public static <E> Channel<E> b(int capacity, BufferOverflow onBufferOverflow,
                                   Function1<? super E, Unit> onUndeliveredElement, int mask, Object unused) {
        return ChannelKt.Channel(
                (mask & 1) != 0 ? 0 : capacity,
                (mask & 2) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow,
                (mask & 4) != 0 ? null : onUndeliveredElement);
    }
}
