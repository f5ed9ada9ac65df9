/*
 * Iterates an IdentityArraySet's values by index, reading owner.size and owner.values on every
 * call.
 */
package app.collection

class IdentityArraySetIterator internal constructor(internal val owner: IdentityArraySet<*>) : Iterator<Any> {
    private var position = 0

    override operator fun hasNext(): Boolean {
        return position < owner.size
    }

    override fun next(): Any {
        return owner.values[position++] as Any
    }
}
