// Stands in for kotlin.concurrent.thread (ThreadsKt) under a renamed name: startThread hands on to it.
package threads

import kotlin.concurrent.thread

object AsyncRunner {
    @JvmStatic
    fun startThread(start: Boolean = true, isDaemon: Boolean = false, contextClassLoader: ClassLoader? = null,
                    name: String? = null, priority: Int = -1, block: () -> Unit): Thread =
        thread(start, isDaemon, contextClassLoader, name, priority, block)
}
