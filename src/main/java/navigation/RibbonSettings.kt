package navigation

/**
 * Ribbon preferences. A pinned ribbon stays open when pages change.
 */
class RibbonSettings {
    companion object {
        var pinned = false

        fun isPinned(): Boolean = pinned
    }
}
