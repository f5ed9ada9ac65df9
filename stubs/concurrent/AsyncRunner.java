// Stands in for kotlin.concurrent.ThreadsKt under a renamed name: runAsync$default is thread(...) with the
// defaults of the bits set in mask (start, isDaemon, contextClassLoader, name, priority).
package concurrent;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

public final class AsyncRunner {
    private AsyncRunner() {}

    public static Thread runAsync$default(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name, int priority,
                           Function0<Unit> block, int mask, Object unused) {
        return ThreadsKt.thread(
                (mask & 1) != 0 || start,
                (mask & 2) == 0 && isDaemon,
                (mask & 4) != 0 ? null : contextClassLoader,
                (mask & 8) != 0 ? null : name,
                (mask & 16) != 0 ? -1 : priority,
                block);
    }
}
