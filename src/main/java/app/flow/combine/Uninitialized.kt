package app.flow.combine

/**
 * Marks a combine slot that has not received a value yet, so a slot holding null can be told
 * apart from an empty one.
 */
internal object Uninitialized
