/*
 * Copies a collection's elements into an array even when size() disagrees with what its iterator
 * yields. Both overloads size the array from the reported size, grow it by half while the iterator
 * keeps going, and trim or mark the end when it stops early. The second overload fills the
 * caller's array when it is big enough; otherwise it makes a new array of the same component type.
 */
package collections2

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Empty input returns the one shared EMPTY array and does not allocate.
    if (size == 0) return EMPTY
    val iter = collection.iterator()
    if (!iter.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var resultSize = 0
    while (true) {
        result[resultSize++] = iter.next()
        if (resultSize >= result.size) {
            if (!iter.hasNext()) return result
            // Grow by half; on overflow fall back to the largest size used here
            var newSize = (resultSize * 3 + 1).ushr(1)
            if (newSize <= resultSize) {
                if (resultSize >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iter.hasNext()) {
            // The iterator ended before the reported size was reached, so only the filled prefix
            // is returned.
            return result.copyOf(resultSize)
        }
    }
}

fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val result = array
    val size = collection.size
    if (size == 0) {
        // A null in slot 0 of the caller's array shows that nothing was copied.
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (result.isNotEmpty()) result[0] = null
        return result
    }
    var i = 0
    var sized = if (size <= result.size) result else java.lang.reflect.Array.newInstance(
        result.javaClass.componentType,
        size
    ) as Array<Any?>
    while (true) {
        sized[i++] = iter.next()
        if (i >= sized.size) {
            if (!iter.hasNext()) return sized
            // Grow by half; on overflow fall back to the largest size used here
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            sized = sized.copyOf(newSize)
        } else if (!iter.hasNext()) {
            when {
                sized === result -> {
                    // A null just after the last element shows where the copied elements end in
                    // the caller's larger array.
                    result[i] = null
                    return result
                }
                else -> return sized.copyOf(i)
            }
        }
    }
}

private val EMPTY = arrayOfNulls<Any>(0)
