package app.dynamicpanel

/**
 * A named node of an item tree: its display name and its child nodes.
 */
interface AddButtonClickListener {
    val displayName: String

    fun getChildren(): ArrayList<Any>
}
