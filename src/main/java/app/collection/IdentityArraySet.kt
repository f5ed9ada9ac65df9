package app.collection

/**
 * A set kept as an array of its members, compared by identity; the first size entries of values
 * are the members, in insertion order.
 */
class IdentityArraySet<T : Any> {
    var size = 0
        internal set

    var values: Array<Any?> = arrayOfNulls(16)
        internal set
}
